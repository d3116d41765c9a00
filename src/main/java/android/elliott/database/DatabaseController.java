package android.elliott.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.elliott.database.Components.FileController;
import android.elliott.database.Components.StatementProcessor;
import android.support.v7.app.AppCompatActivity;

public abstract class DatabaseController<A extends AppCompatActivity> {

    private cusSQLiteOpenHelper db;
    private String DB_FILEPATH = "", DATABASE_NAME = "";
    private int DATABASE_VERSION = -1;
    private String[] CREATE_SCRIPT;

    private DatabaseController() {}

    /**
     * initialize database control
     * @param activity activity
     * @param packageName package name
     * @param databaseName database name
     * @param databaseVersion database version
     * @param createScript create table scripts
     */
    public DatabaseController(final A activity, String packageName, String databaseName, int databaseVersion, String[] createScript) {
        this.activity = activity;
        this.DATABASE_NAME = databaseName;
        this.DATABASE_VERSION = databaseVersion;
        this.CREATE_SCRIPT = createScript;

        this.DB_FILEPATH = activity.getDatabasePath(DATABASE_NAME).getPath();

        this.sp=new StatementProcessor(getSQLiteHelper(),this);
        this.fc=new FileController(activity,DB_FILEPATH,this);
    }

    /**
     * main activity
     */
    private A activity;

    /**
     * get main activity
     * @return main activity
     */
    private A getMyActivity() {
        return activity;
    }

    /**
     * sql statement process
     */
    private StatementProcessor sp;

    /**
     * get sql statement process
     * @return statement process
     */
    public StatementProcessor getStatementProcessor(){return sp;}

    /**
     * file controller
     */
    private FileController fc;

    /**
     * get file controller
     * @return file controller
     */
    public FileController getFileController() {return fc;}

    /**
     * close database
     */
    public void closedb() {
        if(db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * update database
     */
    public void updateDataBase() {
        getSQLiteHelper().upgradeDatabase(getSQLiteHelper().getWritableDatabase());
    }

    /**
     * get SQLOpenHelper
     * @return SQLOpenHelper
     */
    public cusSQLiteOpenHelper getSQLiteHelper() {
        if(db == null)
            db = new cusSQLiteOpenHelper(getMyActivity());
        return db;
    }

    /**
     * close database
     */
    public void killDatabase() {
        if(db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * inner class for SQLOpenHelper
     */
    private class cusSQLiteOpenHelper extends SQLiteOpenHelper {

        /**
         * constructor
         * @param context context
         */
        public cusSQLiteOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase sqLiteDatabase){
            upgradeDatabase(sqLiteDatabase);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase database, int oldVersion, int newVersion) {
            upgradeDatabase(database);
        }

        /**
         * perform create or upgrade task
         * @param database database
         */
        public void upgradeDatabase(final SQLiteDatabase database) {
            for (int i = 0; i < CREATE_SCRIPT.length; i++) {
                synchronized (this) {
                    try {
                        database.execSQL(CREATE_SCRIPT[i]);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * what to do if error happens
     * @param error error message
     */
    public abstract void sendErrorMessage(String error);

}
