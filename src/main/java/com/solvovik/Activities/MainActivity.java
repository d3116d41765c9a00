/*
 * Main screen of the app. It gives BaseActivity its database name, version and create scripts from
 * resources, plus the navigation listener and loading view. It then installs a fragment manager
 * and an ad manager, and opens the exercise screen once loading ends. In onStart it builds a
 * gesture detector that dispatchTouchEvent consults before normal dispatch, so left and right
 * swipes reach the fragment manager's next() and previous(). Results from other activities restore
 * a database file, add a file to the picker screen or remove the ad.
 */
package com.solvovik.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.Listeners.SwipeDetectorListener;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.solvovik.Activities.Managers.MyAdMobActivityManager;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.Listeners.MyOnNavigationItemSelectedListener;
import com.solvovik.R;

public class MainActivity extends BaseActivity {

    /**
     * Null until onStart installs one; dispatchTouchEvent skips swipe detection while it is null.
     */
    private GestureDetector gestureDetector;
    /**
     * Built on the first getDefaultTracker() call and reused after that.
     */
    private Tracker mTracker;

    @Override
	public String getDataBaseName() {
		return this.getString(R.string.DATABASE_NAME);
	}

	@Override
	public Integer getDataBaseVersion() {
		return this.getResources().getInteger(R.integer.DATABASE_VERSION);
	}

	@Override
	public String[] getCreateScripts() {
		return this.getResources().getStringArray(R.array.CREATE_DATABASE);
	}

    @Override
    public NavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        return new MyOnNavigationItemSelectedListener(this);
    }

    @Override
    public View getLoadingLayout(LayoutInflater inflater) {
        // Inflated with no parent, so the view comes back unattached and its root layout params
        // are not resolved against a container.
        return inflater.inflate(R.layout.fragment_loading_screen, null);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void loadCustomManagers() {
		// Registered first because onFinishLoadManagers and the swipe handlers cast this manager
		// to MyFragmentActivityManager.
		setFragmentActivityManager(new MyFragmentActivityManager<MainActivity>(this));	
				
		MyAdMobActivityManager<MainActivity> adMobActivityManager = new MyAdMobActivityManager<>(this);
		// The ad is configured with its unit id and test device list from resources before the
		// manager is registered.
		adMobActivityManager.setupAd(
				true, 
				getString(R.string.PowerliftingAdMobID_main),
				getResources().getStringArray(R.array.PowerliftingTestDevices));
		setAdMobActivityManager(adMobActivityManager);
	}

	@Override
	protected void onFinishLoadManagers() {
		// Expects getFragmentActivityManager() to be non-null here; loadCustomManagers is what
		// sets it.
		getFragmentActivityManager().changeFragmentTo(MyFragmentActivityManager.EXERCISE);	
	}

    public void setGestureDetector(GestureDetector gestureDetector){
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // True when the listener reports the event handled, for example the up event of an
            // accepted swipe. In that case child views never receive the event.
            if (gestureDetector.onTouchEvent(ev))
                // The gesture was consumed by the detector.
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh detector replaces any earlier one on each start. A right-to-left swipe calls
        // next() and a left-to-right swipe calls previous().
        setGestureDetector(new GestureDetector(
                new SwipeDetectorListener(){
                    @Override
                    public void next() {
                        // If no fragment manager exists yet, one is created here so the cast on
                        // the next line never meets null.
                        if(MainActivity.this.getFragmentActivityManager() == null)
                            setFragmentActivityManager(new MyFragmentActivityManager<MainActivity>(MainActivity.this));
                        ((MyFragmentActivityManager)MainActivity.this.getFragmentActivityManager()).next();
                    }

                    @Override
                    public void previous() {
                        if(MainActivity.this.getFragmentActivityManager() == null)
                            setFragmentActivityManager(new MyFragmentActivityManager<MainActivity>(MainActivity.this));
                        ((MyFragmentActivityManager)MainActivity.this.getFragmentActivityManager()).previous();
                    }
                }
        ));
    }

    public void buyAddFree(){
        getInAppPurchaseManager().buy(
                this.getString(R.string.noads),
                0,
                "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
    }

    @Override
    public String getCurrPackageName() {
        return this.getPackageName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results are ignored entirely. Each request code
        // comes from an integer resource and is tested independently below.
        if (resultCode == -1){
            if(requestCode == this.getResources().getInteger(R.integer.RESTORE_FILE)){
                DataBaseManager dbManager = this.getDataBaseManager();
                // The path comes from the "result_file_path" extra and is handed to importDatabase
                // unchanged.
                String path = data.getStringExtra("result_file_path");
                System.out.println("Restoring file:" + path);
                boolean success = dbManager.getDatabaseController().getFileController().importDatabase(path);
                System.out.println( success == true ? "success" : "failed");
                // Only a failed import is shown to the user, as a toast; the outcome is otherwise
                // only printed to standard output.
                if (!success)
                    getPopupActivityManager().sendToastMessage(getString(R.string.RESTORE_FAILED));
            }

            if(requestCode == this.getResources().getInteger(R.integer.RESTORE_LINK)){
                String path = data.getStringExtra("result_file_path");
                FragmentActivityManager fragmentManager = this.getFragmentActivityManager();

                // This return leaves the whole method, not just this branch.
                if(fragmentManager == null)
                    return;

                // The path is added only while the file picker is the visible fragment; otherwise
                // it is dropped.
                if(fragmentManager.getVisibleFragment() instanceof FilePickerSetFragment)
                    ((FilePickerSetFragment)fragmentManager.getVisibleFragment()).addFileToList(path);

            }

            // An OK result with this request code ends with killAd() on the ad manager.
            if(requestCode == this.getResources().getInteger(R.integer.ADD_FREE)){
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                this.getAdMobActivityManager().killAd();
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot each build a tracker; the first call
     * creates it from R.xml.global_tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    /**
     * Returns true only when both write and read storage permissions are granted. Otherwise it
     * requests the first missing one, write before read, and returns false, since the user's
     * answer arrives later. For example, with write granted and read missing, only read is
     * requested and the method returns false, so callers must check again afterwards.
     */
    public boolean checkStoreagePermission(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Once denied, an explanation comes before the request is made again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                getPopupActivityManager().sendToastMessage(getString(R.string.STORAGE_PERMISSION_WHY));

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    this.getResources().getInteger(R.integer.MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE));
            return false;
        }

        // Reached only once write permission is already granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Once denied, an explanation comes before the request is made again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE))
                getPopupActivityManager().sendToastMessage(getString(R.string.STORAGE_PERMISSION_WHY));

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    this.getResources().getInteger(R.integer.MY_PERMISSIONS_READ_EXTERNAL_STORAGE));
            return false;
        }

        return true;
    }
}
