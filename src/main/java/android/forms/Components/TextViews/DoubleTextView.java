/*
 * Overrides setText so that only text parsing as a decimal number is shown, with both comma and
 * dot replaced by a separator that setSeperator can change.
 */
package android.forms.Components.TextViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a decimal number with a configurable decimal separator.
 */
public class DoubleTextView extends TextView {

    /**
     * Defaults to a dot; changing it affects only later setText calls, not the text already shown.
     */
    private String seperator = ".";

    public DoubleTextView(Context context) {
        super(context);
    }

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSeperator(String seperator) {
        this.seperator = seperator;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            return;
        }

        String string = text.toString();
        // Empty text is set here, then parsing below fails on it and the empty catch leaves it in
        // place.
        if (string.equals("")) {
            super.setText(text, type);
        }

        try {
            // only numeric text is shown
            Double.parseDouble(text.toString().replace(",", "."));
            // Commas are replaced first and dots second, so both end up as the separator: with ","
            // as separator "1.5" becomes "1,5", while "1,000.5" never gets here because "1.000.5"
            // fails to parse.
            text = text.toString().replace(",", seperator);
            text = text.toString().replace(".", seperator); // TODO: dynamic
            // decimal sign?
            super.setText(text, type);
        } catch (Exception ex) {
        }
    }
}
