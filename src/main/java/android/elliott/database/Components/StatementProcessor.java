package android.elliott.database.Components;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.DatabaseController;

/**
 * SQL statements processor
 * @param <dc> database controller
 */
public class StatementProcessor<dc extends DatabaseController> {

    /**
     * SQLite open helper
     */
    private SQLiteOpenHelper db;

    /**
     * default constructor
     */
    private StatementProcessor() {}

    /**
     * constructor
     * @param db SQLite open helper
     * @param databaseController database controller
     */
    public StatementProcessor(SQLiteOpenHelper db,dc databaseController) {
        this.db = db;
        this.databaseController=databaseController;
    }

    /**
     * get SQLite open helper
     * @return SQLite open helper
     */
    public SQLiteOpenHelper getSQLiteHelper() {return db;}

    /**
     * database controller
     */
    private dc databaseController;


    /**
     * function call
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1){
        return param(
                FormatedSql,
                p1,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * function call
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1, String p2){
        return param(
                FormatedSql,
                p1,
                p2,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * function call
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1, String p2, String p3){
        return param(
                FormatedSql,
                p1,
                p2,
                p3,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * function call
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1, String p2, String p3, String p4){
        return param(
                FormatedSql,
                p1,
                p2,
                p3,
                p4,
                null,
                null,
                null,
                null
        );
    }

    /**
     * function call
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1, String p2, String p3, String p4, String p5){
        return param(
                FormatedSql,
                p1,
                p2,
                p3,
                p4,
                p5,
                null,
                null,
                null
        );
    }

    /**
     * function call
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1, String p2, String p3, String p4, String p5, String p6){
        return param(
                FormatedSql,
                p1,
                p2,
                p3,
                p4,
                p5,
                p6,
                null,
                null
        );
    }

    /**
     * function call
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @param p7 ??@p7??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1, String p2, String p3, String p4, String p5, String p6, String p7){
        return param(
                FormatedSql,
                p1,
                p2,
                p3,
                p4,
                p5,
                p6,
                p7,
                null
        );
    }

    /**
     * turn format sql statement into a runnable one; single quotes in a value are doubled, so a
     * value put between quotes ('??@p1??') stays one string literal
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @param p7 ??@p7??
     * @param p8 ??@p8??
     * @return new SQL statement
     */
    public String param(String FormatedSql, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8) {
        String res = FormatedSql;
        if (p1 != null)
            res = res.replace("??@p1??", p1.replace("'", "''"));
        if (p2 != null)
            res = res.replace("??@p2??", p2.replace("'", "''"));
        if (p3 != null)
            res = res.replace("??@p3??", p3.replace("'", "''"));
        if (p4 != null)
            res = res.replace("??@p4??", p4.replace("'", "''"));
        if (p5 != null)
            res = res.replace("??@p5??", p5.replace("'", "''"));
        if (p6 != null)
            res = res.replace("??@p6??", p6.replace("'", "''"));
        if (p7 != null)
            res = res.replace("??@p7??", p7.replace("'", "''"));
        if (p8 != null)
            res = res.replace("??@p8??", p8.replace("'", "''"));
        return res;
    }

    /**
     * delete data from table
     * @param tableName table name
     * @param where where function
     * @param argument argument
     */
    public void delete(final String tableName, final String where, final String argument) {
        synchronized (this) {
            final SQLiteDatabase database = getSQLiteHelper().getWritableDatabase();
            try {
                synchronized (this) {
                    database.delete(tableName, where, argument == null ? null : new String[]{argument});
                }
            } catch (Exception error) {
                databaseController.sendErrorMessage(error.getMessage());
            }
        }
    }

    /**
     * update data in table
     * @param newData updated information
     * @param tableName table name
     * @param where where function
     * @param argument argument
     */
    public void update(ContentValues newData, final String tableName, final String where, final String argument) {
        synchronized (this) {
            final SQLiteDatabase database = getSQLiteHelper().getWritableDatabase();
            try {
                synchronized (this) {
                    database.update(tableName, newData, where, argument == null ? null : new String[]{argument});
                }
            } catch (Exception e) {
                databaseController.sendErrorMessage(e.getMessage());
            }
        }
    }

    /**
     * insert record into table
     * @param values new record
     * @param tableName table name
     * @return id of inserted record
     */
    public long insert(final ContentValues values, final String tableName) {
        synchronized (this) {
            final SQLiteDatabase database = getSQLiteHelper().getWritableDatabase();
            try {
                synchronized (this) {
                    return database.insert(tableName, null, values);
                }
            } catch (Exception e) {
                databaseController.sendErrorMessage(e.getMessage());
            }
            return -100;
        }
    }

    /**
     * execute sql statement
     * @param sqli sql statement
     */
    public void execSQL(final String sqli) {
        synchronized (this) {
            final SQLiteDatabase database = getSQLiteHelper().getWritableDatabase();
            try {
                synchronized (this) {
                    database.execSQL(sqli);
                }
            } catch (Exception e) {
                databaseController.sendErrorMessage(e.getMessage());
            }
        }
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     */
    public void execSQLParam(String FormatedSql, String p1) {
        execSQL(param( FormatedSql,p1,null,null,null,null,null,null,null ));
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     */
    public void execSQLParam(String FormatedSql, String p1, String p2) {
        execSQL(param( FormatedSql,p1,p2,null,null,null,null,null,null ));
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     */
    public void execSQLParam(String FormatedSql, String p1, String p2, String p3) {
        execSQL(param( FormatedSql,p1,p2,p3,null,null,null,null,null ));
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     */
    public void execSQLParam(String FormatedSql, String p1, String p2, String p3, String p4) {
        execSQL(param( FormatedSql,p1,p2,p3,p4,null,null,null,null ));
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     */
    public void execSQLParam(String FormatedSql, String p1, String p2, String p3, String p4, String p5) {
        execSQL(param( FormatedSql,p1,p2,p3,p4,p5,null,null,null ));
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     */
    public void execSQLParam(String FormatedSql, String p1, String p2, String p3, String p4, String p5, String p6) {
        execSQL(param( FormatedSql,p1,p2,p3,p4,p5,p6,null,null ));
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @param p7 ??@p7??
     */
    public void execSQLParam(String FormatedSql, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
        execSQL(param( FormatedSql,p1,p2,p3,p4,p5,p6,p7,null ));
    }

    /**
     * execute sql statement
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @param p7 ??@p7??
     * @param p8 ??@p8??
     */
    public void execSQLParam(String FormatedSql, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8) {
        execSQL(param( FormatedSql,p1,p2,p3,p4,p5,p6,p7,p8 ));
    }


    /**
     * execute query
     * @param queryString sql statement
     * @return data set
     */
    public DataSet rawQuery(final String queryString) {
        synchronized (this) {
            final SQLiteDatabase database = getSQLiteHelper().getWritableDatabase();
            Cursor cursor = null;
            DataSet returnDataSet = new DataSet();
            try {
                synchronized (this){
                    cursor = database.rawQuery(queryString, null);
                    if (cursor.moveToFirst()) {
                        do {
                            returnDataSet.addRow();
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                switch (cursor.getType(i)) {
                                    case Cursor.FIELD_TYPE_NULL: {
                                        returnDataSet.addColumnOnLast(cursor.getColumnName(i), null);
                                        break;
                                    }
                                    case Cursor.FIELD_TYPE_INTEGER: {
                                        returnDataSet.addColumnOnLast(cursor.getColumnName(i), cursor.getInt(i));
                                        break;
                                    }
                                    case Cursor.FIELD_TYPE_FLOAT: {
                                        returnDataSet.addColumnOnLast(cursor.getColumnName(i), cursor.getFloat(i));
                                        break;
                                    }
                                    case Cursor.FIELD_TYPE_STRING: {
                                        returnDataSet.addColumnOnLast(cursor.getColumnName(i), cursor.getString(i));
                                        break;
                                    }
                                    case Cursor.FIELD_TYPE_BLOB: {
                                        returnDataSet.addColumnOnLast(cursor.getColumnName(i), cursor.getBlob(i));
                                        break;
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                databaseController.sendErrorMessage(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return returnDataSet;
        }
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1) {
        return rawQuery( param( FormatedSql,p1,null,null,null,null,null,null,null ) );
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1,String p2) {
        return rawQuery( param( FormatedSql,p1,p2,null,null,null,null,null,null ) );
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1,String p2, String p3) {
        return rawQuery( param( FormatedSql,p1,p2,p3,null,null,null,null,null ) );
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1,String p2, String p3, String p4) {
        return rawQuery( param( FormatedSql,p1,p2,p3,p4,null,null,null,null ) );
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1,String p2, String p3, String p4, String p5) {
        return rawQuery( param( FormatedSql,p1,p2,p3,p4,p5,null,null,null ) );
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1,String p2, String p3, String p4, String p5, String p6) {
        return rawQuery( param( FormatedSql,p1,p2,p3,p4,p5,p6,null,null ) );
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @param p7 ??@p7??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1,String p2, String p3, String p4, String p5, String p6, String p7) {
        return rawQuery( param( FormatedSql,p1,p2,p3,p4,p5,p6,p7,null ) );
    }

    /**
     * execute query
     * @param FormatedSql format sql statement
     * @param p1 ??@p1??
     * @param p2 ??@p2??
     * @param p3 ??@p3??
     * @param p4 ??@p4??
     * @param p5 ??@p5??
     * @param p6 ??@p6??
     * @param p7 ??@p7??
     * @param p8 ??@p8??
     * @return data set
     */
    public DataSet rawQuery(String FormatedSql, String p1,String p2, String p3, String p4, String p5, String p6, String p7, String p8) {
        return rawQuery( param( FormatedSql,p1,p2,p3,p4,p5,p6,p7,p8 ) );
    }

}
