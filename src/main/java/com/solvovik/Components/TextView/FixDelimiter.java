/*
 * A TextView that rewrites every dot and comma in the text it is given to the decimal separator
 * reported by its BaseActivity's format manager, then stores the result. Null text is passed
 * through unchanged.
 */
package com.solvovik.Components.TextView;

import android.content.Context;
import android.forms.BaseActivity.BaseActivity;
import android.util.AttributeSet;
import android.widget.TextView;

public class FixDelimiter extends TextView {

    public FixDelimiter(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    public FixDelimiter(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public FixDelimiter(Context context){
        super(context);
    }

    @Override
    public void setText(CharSequence sequence, BufferType type){
        if (sequence == null){
            super.setText(sequence,type);
            return;
        }
        BaseActivity baseActivity = (BaseActivity) this.getContext();
        // Both characters map to the same separator, so a grouped value like "1,234.5" becomes
        // "1,234,5" when the separator is a comma. The context must be a BaseActivity for the cast
        // above.
        String delimiterToUse = baseActivity.getFormatTypeActivityManager().getDecimalSeparator();

        String sequenceString = sequence.toString();
        sequenceString = sequenceString.replace(".",delimiterToUse);
        sequenceString = sequenceString.replace(",",delimiterToUse);

        super.setText(sequenceString,type);
    }
}
