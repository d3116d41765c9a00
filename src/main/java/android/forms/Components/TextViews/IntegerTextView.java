/*
 * Overrides setText so that only text parsing as an integer is shown, as its absolute value; any
 * other text leaves the view as it was.
 */
package android.forms.Components.TextViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the absolute value of an integer.
 */
public class IntegerTextView extends TextView {
    public IntegerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IntegerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegerTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            return;
        }

        String string = text.toString();
        // Empty text is set here; parseInt then fails on it and the empty catch leaves it shown.
        if (string.equals("")) {
            super.setText(text, type);
        }

        try {
            // Commas become dots before parsing, which parseInt rejects, so "1,5" or "1.5" is not
            // shown at all, while "-42" parses.
            Integer val = Integer.parseInt(text.toString().replace(",", "."));
            if (val == null) {
                return;
            }
            // "-42" becomes "42"; Math.abs of Integer.MIN_VALUE returns that same negative value,
            // so "-2147483648" is shown unchanged.
            text = Integer.valueOf(Math.abs(val)).toString();
            super.setText(text, type);
        } catch (Exception ex) {
        }
    }
}
