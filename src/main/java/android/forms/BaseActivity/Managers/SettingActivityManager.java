/*
 * Reads and writes single string and integer settings and reports the app's display label. Each
 * setting lives in its own private preferences file named after its key, so a name used for a
 * string and later for an integer refers to the same file and key.
 */
package android.forms.BaseActivity.Managers;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;

public class SettingActivityManager<A extends BaseActivity> extends ActivityManager<A>
{
    private SettingActivityManager() {
        super(null);
    }

    public SettingActivityManager(A a)
    {
        super(a);
    }

    public String getStringSettings(String name){
        SharedPreferences settings = getMyActivity().getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
        // Returns null when the key has never been stored.
        String restoredValue = settings.getString(name, null);
        return restoredValue;
    }

    public int getIntegerSettings(String name){
        SharedPreferences settings = getMyActivity().getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
        // Returns 0 for a missing key, so a stored 0 and an absent setting look the same.
        int restoredValue = settings.getInt(name, 0);
        return restoredValue;
    }

    public void setStringSettings(String name, String value){
        SharedPreferences settings = getMyActivity().getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        // commit writes synchronously before returning, so a read right after sees the new value.
        editor.commit();
    }

    public void setIntegerSettings(String name, int value){
        SharedPreferences settings = getMyActivity().getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public String getAppName() {
        final PackageManager pm = getMyActivity().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(getMyActivity().getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // Falls back to "Unknown" when the package lookup fails.
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "Unknown");
        return applicationName;
    }
}
