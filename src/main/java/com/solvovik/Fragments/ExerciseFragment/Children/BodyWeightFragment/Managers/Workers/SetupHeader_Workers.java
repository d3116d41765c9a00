/*
 * Fills the header of the body weight fragment from a query: start() runs the body weight header
 * query with the current time in milliseconds as its argument and hands the rows, together with
 * the fragment's view, to TextViewUpdater.ProcessRows.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Components.TextViewUpdater;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.R;

import java.util.Date;

public class SetupHeader_Workers<A extends BaseActivity, F extends BodyWeightFragment> extends Worker<A, F> {
    private SetupHeader_Workers() {
        super(null, null);
    }

    public SetupHeader_Workers(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {
        // A new TextViewUpdater is created on each start() call, so nothing carries over between
        // runs.
        TextViewUpdater textViewUpdater = new TextViewUpdater(getMyActivity());
        textViewUpdater.ProcessRows(
                getFragView()
                ,getStatementProcessor()
                        .rawQuery(
                                getString(R.string.getBodyWeightHeader)
                                ,""+ (new Date().getTime()))
        );

    }
}
