/*
 * Overrides setText so that text holding epoch milliseconds is shown as day, short month and year,
 * using the default locale and time zone, while any other text is shown unchanged.
 */
package android.forms.Components.TextViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a millisecond timestamp as a short date, or the text itself if it is no number.
 */
public class DateTextView extends TextView {
    public DateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // A null text is ignored, so the view keeps what it showed before; setText(CharSequence)
        // also ends up here.
        if (text == null) {
            return;
        }
        try {
            // Long.parseLong throws for empty text, letters or decimals such as "1.5", so the
            // catch shows the raw text instead; "0" becomes "01 Jan 1970" in UTC.
            Date val = new Date(Long.parseLong(text.toString()));
            CharSequence formatted = new SimpleDateFormat("dd MMM yyyy").format(val);

            super.setText(formatted, type);
        } catch (Exception ex) {
            super.setText(text, type);
        }
    }
}
