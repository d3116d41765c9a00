/*
 * A weight-aware TextView that turns numeric text into a value with up to two decimals, followed
 * directly by the current unit string. Null, zero and unparseable text all show the NONE string
 * instead.
 */
package com.solvovik.Components.TextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvovik.R;

import java.text.DecimalFormat;

public class WeightUnitsTextView extends WeightTextView {

    public WeightUnitsTextView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    public WeightUnitsTextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public WeightUnitsTextView(Context context){
        super(context);
    }

    @Override
    public void setText(CharSequence sequence, BufferType type){
        String stringToAdd = this.getContext().getString(R.string.NONE);
        if (sequence != null) {
            String sequenceString = sequence.toString ();
            // Commas become dots before parsing, so "2,456" parses to 2.456f.
            sequenceString = sequenceString.replace(",",".");

            float toAdd;
            try{
                toAdd = Float.parseFloat(sequenceString);
            } catch (Exception exception){
                toAdd = (float)0.0;
            }

            // Zero is treated like no value, and the database is only queried when there is a
            // non-zero amount to label.
            if ((float)0.0 != toAdd){
                int unitsId = getWeightUnits();
                String kg = this.getContext().getString(R.string.KILOGRAMS);
                String units;
                if (1 == unitsId) {
                    units = this.getContext().getString(R.string.POUNDS);
                } else {
                    units = kg;
                }
                // With "#.##", 2.456 is shown as "2.46" and 5.0 as "5". No space is placed between
                // the number and the unit.
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                stringToAdd = decimalFormat.format(toAdd) + units;
            }
        }
        super.setText(stringToAdd,type);
    }
}
