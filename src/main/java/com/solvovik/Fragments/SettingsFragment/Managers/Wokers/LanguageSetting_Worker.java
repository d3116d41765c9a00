/*
 * Shows the name of the device's default locale language on the language entry of the settings
 * view. The text is set through runOnUiThread, so start may be called off the main thread.
 */
package com.solvovik.Fragments.SettingsFragment.Managers.Wokers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Worker.Worker;
import android.widget.TextView;

import com.solvovik.Fragments.SettingsFragment.SettingsFragment;
import com.solvovik.R;

import java.util.Locale;

public class LanguageSetting_Worker<A extends BaseActivity, F extends SettingsFragment> extends Worker<A,F>
{
    private String finalList;

    private LanguageSetting_Worker() {
        super(null, null);
    }

    public LanguageSetting_Worker(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start()
    {
        // The view is looked up before posting, and the runnable uses that captured reference.
        TextView langTextView = (TextView)getFragView().findViewById(R.id.language_btn);
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                langTextView.setText(Locale.getDefault().getDisplayLanguage());
            }
        });
    }
}
