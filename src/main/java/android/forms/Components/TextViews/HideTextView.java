/*
 * Overrides setText so the view is removed from layout (GONE) for null or empty text and shown
 * again for any other text.
 */
package android.forms.Components.TextViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Hides itself when the text is null or empty.
 */
public class HideTextView extends TextView {
    public HideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // For null or empty text the old text is not replaced, only hidden.
        if (text == null) {
            setVisibility(View.GONE);
            return;
        }

        if (text.toString().equals("")) {
            setVisibility(View.GONE);
            return;
        }
        // Visibility is restored before setting text, so a view hidden by earlier empty text
        // reappears.
        setVisibility(View.VISIBLE);
        super.setText(text, type);
    }
}
