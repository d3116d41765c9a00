/*
 * A TextView that shows any text set on it as a percentage with at most one decimal place, or
 * shows the NONE string when the text is null.
 */
package com.solvovik.Components.TextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvovik.R;

import java.text.DecimalFormat;

public class PercentageTextView extends TextView {

    public PercentageTextView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    public PercentageTextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public PercentageTextView(Context context){
        super(context);
    }

    @Override
    public void setText(CharSequence sequence, BufferType type){
        String stringToAdd = this.getContext().getString(R.string.NONE);
        if (sequence != null){
            String sequenceString = sequence.toString ();
            // Commas become dots so both decimal styles parse: "12,34" becomes 12.34f and is shown
            // as "12.3%". Text that still fails to parse is shown as "0%".
            sequenceString = sequenceString.replace(",",".");

            float toAdd;
            try{
                toAdd = Float.parseFloat(sequenceString);
            } catch (Exception exception){
                toAdd = (float)0.0;
            }

            // DecimalFormat builds its output with the default locale's symbols, so the shown
            // separator can differ from the dot used for parsing.
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            stringToAdd = decimalFormat.format(toAdd) + "%";
        }
        super.setText(stringToAdd,type);
    }
}
