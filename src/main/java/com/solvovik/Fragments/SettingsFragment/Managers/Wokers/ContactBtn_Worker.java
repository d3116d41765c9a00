/*
 * Wires the report-problem and feedback entries of the settings view to an email composer
 * addressed to the contact address from resources. Both handlers build the same ACTION_SEND intent
 * and differ only in the subject. The body starts with a greeting and a newline. Listeners exist
 * only after start runs, so the fragment view must already be inflated by then.
 */
package com.solvovik.Fragments.SettingsFragment.Managers.Wokers;

import android.content.Intent;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.widget.TextView;

import com.solvovik.Fragments.SettingsFragment.SettingsFragment;
import com.solvovik.R;

public class ContactBtn_Worker<A extends BaseActivity, F extends SettingsFragment>  extends Worker<A,F>
{
    private ContactBtn_Worker() {
        super(null, null);
    }

    public ContactBtn_Worker(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {
        ((TextView)getFragView().findViewById(R.id.report_problem)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                // EXTRA_EMAIL takes an array of recipients; here it holds one.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.GPLEX_EMAIL) });
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.SETTING_REPORT_PROBLEM));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.SETTING_HI_COMMA) +"\n");
                // With an empty title, the chooser lists every app that can handle the send intent
                // instead of going to a default.
                getMyActivity().startActivity(Intent.createChooser(emailIntent, ""));
            }
        });

        ((TextView)getFragView().findViewById(R.id.feedback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.GPLEX_EMAIL) });
                // This is identical to the report handler except for the subject string.
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.SETTING_FEEDBACK));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.SETTING_HI_COMMA)+"\n");
                getMyActivity().startActivity(Intent.createChooser(emailIntent, ""));
            }
        });
    }
}
