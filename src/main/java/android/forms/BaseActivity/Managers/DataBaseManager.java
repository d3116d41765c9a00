/*
 * Builds a single DatabaseController when the manager is constructed and hands it out to callers.
 * The name, version and create scripts come from the activity, and the controller's error messages
 * are printed to standard output.
 */
package android.forms.BaseActivity.Managers;

import android.elliott.database.DatabaseController;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;

public class DataBaseManager<A extends BaseActivity> extends ActivityManager<A> {
    private DatabaseController databaseController;

    private DataBaseManager() {
        super(null);
    }

    private A getDataBaseActivity() {
        return getMyActivity();
    }

    public DataBaseManager(A myActivity) {
        super(myActivity);

        // The activity's database name, version and create scripts are read once here, so they
        // must be ready before this manager is constructed.
        databaseController = new DatabaseController<BaseActivity>(getMyActivity(), getMyActivity().getPackageName(), getDataBaseActivity().getDataBaseName(), getDataBaseActivity().getDataBaseVersion(), getDataBaseActivity().getCreateScripts()) {
            @Override
            public void sendErrorMessage(String message) {
                System.out.print(message);
            }
        };
    }

    public DatabaseController getDatabaseController() {
        return databaseController;
    }


}
