package android.elliott.database.Components.DataSet;

import java.util.LinkedHashMap;

/**
 * one result row: column name to value, in column order
 */
public class Row extends LinkedHashMap<String, Object> {

    /**
     * default constructor
     */
    public Row() {
        super();
    }

    /**
     * add a column (an existing column is overwritten)
     * @param columnName column name
     * @param value value
     */
    public void addColumn(String columnName, Object value) {
        put(columnName, value);
    }

    /**
     * update a column
     * @param columnName column name
     * @param value value
     */
    public void updateColumn(String columnName, Object value) {
        put(columnName, value);
    }
}
