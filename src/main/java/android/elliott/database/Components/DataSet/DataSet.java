package android.elliott.database.Components.DataSet;

import java.util.LinkedList;

/**
 * query result: a list of rows
 */
public class DataSet extends LinkedList<Row> {

    /**
     * default constructor
     */
    public DataSet() {
        super();
    }

    /**
     * append an empty row
     */
    public void addRow() {
        addLast(new Row());
    }

    /**
     * add a column to the last row
     * @param columnName column name
     * @param value value
     */
    public void addColumnOnLast(String columnName, Object value) {
        getLast().addColumn(columnName, value);
    }
}
