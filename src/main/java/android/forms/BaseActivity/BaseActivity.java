/*
 * Base of the app's activity. onCreate sets the shared layout (toolbar, drawer, fragment container,
 * floating button and banner slot) and builds the managers in the order their constructors need:
 * the plain ones first, then the database, the button and toolbar (which look up their views), the
 * purchase service and the back key. The subclass then adds its own managers in
 * loadCustomManagers and is told in onFinishLoadManagers that all are ready. The manager fields
 * are volatile because the fragments' worker threads read them.
 */
package android.forms.BaseActivity;

import android.forms.BaseActivity.Managers.AdMobActivityManager;
import android.forms.BaseActivity.Managers.BackManager;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FormatTypeActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.InAppPurchaseManager;
import android.forms.BaseActivity.Managers.InflaterActivityManager;
import android.forms.BaseActivity.Managers.PopupActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivity;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.forms.Fragments.LoadingFragment;
import android.forms.Fragments.LoadingFragmentActivity;
import android.forms.R;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements ToolBarActivity, LoadingFragmentActivity {

    private volatile SettingActivityManager settingActivityManager;
    private volatile PopupActivityManager popupActivityManager;
    private volatile FormatTypeActivityManager formatTypeActivityManager;
    private volatile InflaterActivityManager inflaterActivityManager;
    private volatile DateTrackingActivityManager dateTrackingActivityManager;
    private volatile DataBaseManager dataBaseManager;
    private volatile ButtonActivityManager buttonActivityManager;
    private volatile ToolBarActivityManager toolBarActivityManager;
    private volatile InAppPurchaseManager inAppPurchaseManager;
    private volatile BackManager backManager;
    private volatile FragmentActivityManager fragmentActivityManager;
    private volatile AdMobActivityManager adMobActivityManager;

    public abstract String getDataBaseName();

    public abstract Integer getDataBaseVersion();

    public abstract String[] getCreateScripts();

    public abstract String getCurrPackageName();

    /**
     * Called after the base managers exist; the subclass sets its fragment and banner managers here.
     */
    public abstract void loadCustomManagers();

    protected abstract void onFinishLoadManagers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // The loading screen fills the container until the first fragment replaces it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new LoadingFragment(), LoadingFragment.KEY)
                    .commit();
        }

        settingActivityManager = new SettingActivityManager<>(this);
        popupActivityManager = new PopupActivityManager<>(this);
        formatTypeActivityManager = new FormatTypeActivityManager<>(this);
        inflaterActivityManager = new InflaterActivityManager<>(this);
        dateTrackingActivityManager = new DateTrackingActivityManager<>(this);

        // Reads the database name, version and scripts from the subclass.
        dataBaseManager = new DataBaseManager<>(this);

        // These two look up their views, so the layout must already be set.
        buttonActivityManager = new ButtonActivityManager<>(this);
        toolBarActivityManager = new ToolBarActivityManager<>(this, getOnNavigationItemSelectedListener());

        // Binds the billing service; the banner setup in loadCustomManagers reads its list.
        inAppPurchaseManager = new InAppPurchaseManager<>(this);
        backManager = new BackManager<>(this);

        loadCustomManagers();
        onFinishLoadManagers();
    }

    /**
     * An open drawer is closed first; otherwise the back manager decides. The platform's own back
     * handling is not called, since it would finish the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        backManager.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (inAppPurchaseManager != null) {
            unbindService(inAppPurchaseManager.getServiceConnection());
        }
        super.onDestroy();
    }

    public SettingActivityManager getSettingActivityManager() {
        return settingActivityManager;
    }

    public PopupActivityManager getPopupActivityManager() {
        return popupActivityManager;
    }

    public FormatTypeActivityManager getFormatTypeActivityManager() {
        return formatTypeActivityManager;
    }

    public InflaterActivityManager getInflaterActivityManager() {
        return inflaterActivityManager;
    }

    public DateTrackingActivityManager getDateTrackingActivityManager() {
        return dateTrackingActivityManager;
    }

    public DataBaseManager getDataBaseManager() {
        return dataBaseManager;
    }

    public ButtonActivityManager getButtonActivityManager() {
        return buttonActivityManager;
    }

    public ToolBarActivityManager getToolBarActivityManager() {
        return toolBarActivityManager;
    }

    public InAppPurchaseManager getInAppPurchaseManager() {
        return inAppPurchaseManager;
    }

    public FragmentActivityManager getFragmentActivityManager() {
        return fragmentActivityManager;
    }

    public void setFragmentActivityManager(FragmentActivityManager fragmentActivityManager) {
        this.fragmentActivityManager = fragmentActivityManager;
    }

    public AdMobActivityManager getAdMobActivityManager() {
        return adMobActivityManager;
    }

    public void setAdMobActivityManager(AdMobActivityManager adMobActivityManager) {
        this.adMobActivityManager = adMobActivityManager;
    }
}
