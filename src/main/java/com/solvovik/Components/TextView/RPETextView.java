/*
 * A TextView that accepts only numbers with at most one decimal place and caps them at 10. Any
 * other input leaves the current text unchanged.
 */
package com.solvovik.Components.TextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RPETextView extends TextView {

    public RPETextView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    public RPETextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public RPETextView(Context context){
        super(context);
    }

    @Override
    public void setText(CharSequence sequence, BufferType type){
        // Null is ignored entirely, so the view keeps its previous text.
        if (sequence == null){
            return;
        }

        String sequenceString = sequence.toString();

        // Empty text is set here and still reaches the parse below. The parse throws on it and the
        // exception is caught, so nothing further happens.
        if (sequenceString.equals("")){
            super.setText(sequence,type);
        }

        try {
            Double toAdd = Double.parseDouble(sequence.toString().replace(",","."));

            // Decimal places are counted from Double.toString of the absolute value. "7,5" gives
            // "7.5", with the dot at index 1 and length 3, so 1 place and the text is kept. "7.25"
            // gives 2 places and is ignored. "7" gives "7.0", which counts as 1 place.
            String string = Double.toString(Math.abs(toAdd));
            int integerPlaces = string.indexOf('.');
            int decimalPlaces = string.length() - integerPlaces - 1;
            if (toAdd == null){
                return;
            }

            if (decimalPlaces > 1){
                return;
            }

            // Anything at or above 10, such as "12.5", is shown as "10". Smaller values keep the
            // caller's original text, commas included. Non-numeric text throws above and leaves
            // the old text.
            if (toAdd >= 10){
                super.setText("10",type);
            } else {
                super.setText(sequence.toString(),type);
            }


        }catch (Exception e) {}
    }
}
