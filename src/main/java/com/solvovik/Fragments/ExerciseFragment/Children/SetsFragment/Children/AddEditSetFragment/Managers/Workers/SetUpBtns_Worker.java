/*
 * Turns an on-screen keypad into the input for a group of set fields (weight, reps, set, RPE,
 * percentage), so that digit, separator and delete keys edit whichever field is currently
 * selected. start looks up the views, installs click listeners and text watchers, selects the
 * weight field and then hands control to the subclass through start2. Every keypad handler writes
 * into the shared selectedTextView. The percentage and weight watchers convert into each other
 * through bestWeight, but only the field being typed into drives its partner. View changes are
 * posted through runOnUiThread.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.Workers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FormatTypeActivityManager;
import android.forms.Components.TextViews.DoubleTextView;
import android.forms.Fragments.Worker.Worker;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.R;

import java.text.DecimalFormat;

import me.grantland.widget.AutofitHelper;

/**
 * Subclasses supply start2, which runs only after every keypad and field listener is in place.
 */
public abstract class SetUpBtns_Worker<A extends BaseActivity, F extends AddEditSetFragment>
extends Worker<A, F>
{
    protected TextView rep;
    protected TextView percentage;
    protected TextView set;
    protected LinearLayout setWrapper;
    protected TextView setTitle;
    protected View setSeperator;
    protected TextView rpe;
    protected DoubleTextView weighttv;
    /**
     * Target of every digit, separator and delete key; it is only reassigned inside
     * setSelectedTextView's UI runnable.
     */
    protected TextView selectedTextView;
    /**
     * Reference weight for the percentage conversions: the percentage is read as a share of this
     * value, and the weight is divided by it.
     */
    protected Double bestWeight = 0.0;

    private Button percentage70;
    private Button percentage75;
    private Button percentage80;
    private Button percentage85;
    private Button percentage90;
    private Button percentage95;
    private Button percentage100;

    /**
     * Blocks construction without an activity and fragment, so subclasses must use the
     * two-argument constructor.
     */
    private SetUpBtns_Worker()
    {
        super(null, null);
    }

    public SetUpBtns_Worker(A myActivity, F myFragment)
    {
        super(myActivity, myFragment);
    }

    @Override
    public void start()
    {
        final FormatTypeActivityManager ftm = getMyActivity().getFormatTypeActivityManager();
        // Without a format manager nothing is wired and start2 is never called, because the
        // separator is needed for both the dot key and the weight field.
        if (ftm == null) return;

        final View zero = (View)                  getFragView().findViewById(R.id.ButtonZero);
        final View one = (View)                   getFragView().findViewById(R.id.ButtonOne);
        final View two = (View)                   getFragView().findViewById(R.id.ButtonTwo);
        final View three = (View)                 getFragView().findViewById(R.id.ButtonThree);
        final View four = (View)                  getFragView().findViewById(R.id.ButtonFour);
        final View five = (View)                  getFragView().findViewById(R.id.ButtonFive);
        final View six = (View)                   getFragView().findViewById(R.id.ButtonSix);
        final View seven = (View)                 getFragView().findViewById(R.id.ButtonSeven);
        final View eight = (View)                 getFragView().findViewById(R.id.ButtonEight);
        final View nine = (View)                  getFragView().findViewById(R.id.ButtonNine);
        final View dotbtn = (View)                getFragView().findViewById(R.id.ButtonDot);
        final TextView dottv = (TextView)         getFragView().findViewById(R.id.dotTextView);
        final View deleteBtn = (View)             getFragView().findViewById(R.id.delete);

        // add listeners to every digit button
        setCharTextViewListener(zero, "0");
        setCharTextViewListener(one, "1");
        setCharTextViewListener(two, "2");
        setCharTextViewListener(three, "3");
        setCharTextViewListener(four, "4");
        setCharTextViewListener(five, "5");
        setCharTextViewListener(six, "6");
        setCharTextViewListener(seven, "7");
        setCharTextViewListener(eight, "8");
        setCharTextViewListener(nine, "9");

        // sets the dot to , or . depends on your location
        setCharTextViewListener(dotbtn, ftm.getDecimalSeparator());
        // Labels the dot key with the same separator it inserts, so the key shows what it types.
        getMyActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dottv.setText(ftm.getDecimalSeparator());
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getMyActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Guards an empty field, where the substring end index would be -1 and
                        // throw.
                        if (selectedTextView.getText().toString().length() == 0)
                            return;

                        // Drops the last character; for example "82.5" becomes "82.".
                        selectedTextView.setText(selectedTextView.getText().toString().substring(0, selectedTextView.getText().toString().length() - 1));
                    }
                });
            }
        });
        weighttv = (DoubleTextView)           getFragView().findViewById(R.id.Weight); // todo what to do if you are ios Android wants . in db/graphs?
        rep = (TextView)                      getFragView().findViewById(R.id.Rep);
        set = (TextView)                      getFragView().findViewById(R.id.set);
        setWrapper = (LinearLayout)           getFragView().findViewById(R.id.setWrapper);
        setTitle = (TextView)                 getFragView().findViewById(R.id.setTitle);
        setSeperator = (View)                 getFragView().findViewById(R.id.setSeperator);
        rpe = (TextView)                      getFragView().findViewById(R.id.RPE);
        percentage = (TextView)               getFragView().findViewById(R.id.percentage);
        percentage70 = (Button)               getFragView().findViewById(R.id.percentage70);
        percentage75 = (Button)               getFragView().findViewById(R.id.percentage75);
        percentage80 = (Button)               getFragView().findViewById(R.id.percentage80);
        percentage85 = (Button)               getFragView().findViewById(R.id.percentage85);
        percentage90 = (Button)               getFragView().findViewById(R.id.percentage90);
        percentage95 = (Button)               getFragView().findViewById(R.id.percentage95);
        percentage100 = (Button)              getFragView().findViewById(R.id.percentage100);

        // Gives the weight view the locale separator used by the keypad.
        weighttv.setSeperator(ftm.getDecimalSeparator());

        // enables textview that it can shrink text to use all width. (auto-fit)
        getMyActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AutofitHelper.create(weighttv);
                AutofitHelper.create(rep);
                AutofitHelper.create(set);
                AutofitHelper.create(rpe);
                AutofitHelper.create(percentage);
                // Shows a "0.0" or "0,0" placeholder; clicking the field clears it before typing.
                weighttv.setText("0" + ftm.getDecimalSeparator() + "0");
            }
        });

        // on weight click remove the 0's and start with the Weight
        // working like that native number input popup has
        setSelectedTextView(weighttv);
        // Each field clears itself on click and then becomes the keypad target.
        setSelectedTextViewListeners(weighttv);
        setSelectedTextViewListeners(rep);
        setSelectedTextViewListeners(set);
        setSelectedTextViewListeners(rpe);
        setSelectedTextViewListeners(percentage);

        // updates by typing weight todo just make one updated for percentage and weighttv
        percentage.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                // Stops the feedback loop, because the weight watcher writes into percentage while
                // weight is selected.
                if (percentage != selectedTextView) return;

                try
                {
                    // Commas become dots so parseDouble accepts them. For example, "80" with
                    // bestWeight 120 gives 80 / 100 * 120 = 96. A failed parse (empty text, a lone
                    // separator) is swallowed and the weight is left unchanged.
                    Double weight = Double.parseDouble(s.toString().replace(",", ".")) / 100 * bestWeight;
                    getMyActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            weighttv.setText(new DecimalFormat("0.##").format(weight));
                        }
                    });
                } catch (Exception e) {}
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        weighttv.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                if (weighttv != selectedTextView) return;

                // Any parse failure, such as an emptied field, leaves this at 0, so the percentage
                // then shows "0".
                Double prozent = 0.0;
                try
                {
                    // For example, "82,5" becomes 82.5, and with bestWeight 150 this gives 82.5 /
                    // 150 * 100 = 55.
                    prozent = Double.parseDouble(s.toString().replace(",", ".")) / bestWeight * 100;
                } catch (Exception e) {}
                final Double finalProzent = prozent;

                getMyActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The "#" pattern shows a whole number, so 55.0 is displayed as "55".
                        percentage.setText(new DecimalFormat("#").format(finalProzent));
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        setPercentageListener(percentage70, "70");
        setPercentageListener(percentage75, "75");
        setPercentageListener(percentage80, "80");
        setPercentageListener(percentage85, "85");
        setPercentageListener(percentage90, "90");
        setPercentageListener(percentage95, "95");
        setPercentageListener(percentage100, "100");

        start2();
    }
    public abstract void start2();

    private void setPercentageListener(Button btn, final String percent)
    {
        btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Runs the percentage field's own click listener, which clears it and selects it.
                // The click arrives on the UI thread, so those posted steps run at once, before
                // setText. The guard in the percentage watcher then passes and the weight is
                // recomputed.
                percentage.performClick();
                percentage.setText(percent);
            }
        });
    }

    private void setCharTextViewListener(View v, final String addString)
    {
        v.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                getMyActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {   // todo change to replace that 0 starts.
                        // Appends to the existing text, so a leading "0" stays in front of new
                        // digits.
                        selectedTextView.setText(selectedTextView.getText().toString() + addString);

                    }
                });

            }
        });
    }

    private void setSelectedTextViewListeners(TextView tv)
    {
        tv.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                getMyActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The clear runs before the selection switches. Clicking a field that is
                        // not selected therefore fires its watcher while the old field is still
                        // selected, and its partner is left untouched.
                        tv.setText("");
                    }
                });
                setSelectedTextView(tv);
            }
        });
    }

    private void setSelectedTextView(TextView tv)
    {
        final TextView finalTextview = tv;
        getMyActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Null only on the first call from start, when no field has been highlighted yet.
                if (selectedTextView != null)
                {
                    // Restores the previous field's white background and black text before the new
                    // one gets the primary colour.
                    selectedTextView.setBackgroundColor(ContextCompat.getColor(getMyActivity(), android.R.color.white));
                    selectedTextView.invalidate();
                    selectedTextView.setTextColor(ContextCompat.getColor(getMyActivity(), android.R.color.black));
                }
                selectedTextView = finalTextview;
                finalTextview.setBackgroundColor(ContextCompat.getColor(getMyActivity(), R.color.colorPrimary));
                finalTextview.setTextColor(ContextCompat.getColor(getMyActivity(), android.R.color.white));
                finalTextview.invalidate();
            }
        });
    }
}
