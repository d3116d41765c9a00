/*
 * A weight-aware TextView that appends the current unit name in parentheses to any non-null text.
 * For example, "Bar" becomes "Bar (" followed by the kilograms or pounds string and ")".
 */
package com.solvovik.Components.TextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvovik.R;

public class WeightUnitsStringTextView extends WeightTextView {

    public WeightUnitsStringTextView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    public WeightUnitsStringTextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public WeightUnitsStringTextView(Context context){
        super(context);
    }

    @Override
    public void setText(CharSequence sequence, BufferType type){
        if (sequence == null){
            super.setText(sequence,type);
            return;
        }

        String sequenceString = sequence.toString ();
        // The setting is queried on every setText call. A value of 1 picks pounds; any other
        // value, including the 0 returned on failure, picks kilograms.
        int unitsId = getWeightUnits();
        String kg = this.getContext().getString(R.string.KILOGRAMS);
        String units;

        if (1 == unitsId){
            units = this.getContext().getString(R.string.POUNDS);
        } else {
            units = kg;
        }

        sequenceString = sequenceString + " (" + units + ")";

        super.setText(sequenceString,type);
    }
}
