/*
 * Overrides setText so that text holding epoch milliseconds is shown as a full date led by the
 * weekday name, and any other text is shown unchanged.
 */
package android.forms.Components.TextViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a millisecond timestamp as a full date with weekday, or the text itself if it is no number.
 */
public class FullDateTextView extends TextView {
    public FullDateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullDateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDateTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null is ignored and the previous text stays.
        if (text == null) {
            return;
        }
        try {
            Date val = new Date(Long.parseLong(text.toString()));
            // EEEE gives the full weekday name in the default locale, so "0" shows as "Thursday,
            // 01 Jan 1970" in UTC with an English locale; text that Long.parseLong rejects goes to
            // the catch and is shown raw.
            CharSequence formatted = new SimpleDateFormat("EEEE, dd MMM yyyy").format(val);

            super.setText(formatted, type);
        } catch (Exception ex) {
            super.setText(text, type);
        }
    }
}
