package android.forms.Components.Layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Vertical LinearLayout whose registered children can be dragged up and down by a handle. When the
 * dragged child passes the middle of a neighbour, the listener is told and the two children
 * change places.
 */
public class DragLinearLayout extends LinearLayout {

    /**
     * Called right before two children swap; the first view then sits at the second position.
     */
    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private final Set<View> draggableChildren = Collections.synchronizedSet(new HashSet<View>());
    private OnViewSwapListener onViewSwapListener;

    /**
     * Child being dragged, with the raw Y and the top it had when the drag started.
     */
    private View draggedChild;
    private float downRawY;
    private int downTop;

    public DragLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener onViewSwapListener) {
        this.onViewSwapListener = onViewSwapListener;
    }

    /**
     * Only records the child and sets the handle's touch listener, so it may run off the UI thread.
     */
    public void setViewDraggable(final View child, View dragHandle) {
        draggableChildren.add(child);
        dragHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onHandleTouch(child, event);
            }
        });
    }

    private boolean onHandleTouch(View child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (child.getParent() != this || !draggableChildren.contains(child)) {
                    return false;
                }
                draggedChild = child;
                downRawY = event.getRawY();
                downTop = child.getTop();
                requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedChild != child) {
                    return false;
                }
                moveDraggedChild(downTop + (int) (event.getRawY() - downRawY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedChild != child) {
                    return false;
                }
                child.setTranslationY(0);
                draggedChild = null;
                requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return false;
    }

    /**
     * Places the dragged child at the given top and swaps it with every neighbour whose middle it
     * has passed.
     */
    private void moveDraggedChild(int visualTop) {
        View child = draggedChild;
        while (true) {
            int position = indexOfChild(child);
            if (position < 0) {
                return;
            }
            if (position + 1 < getChildCount()) {
                View next = getChildAt(position + 1);
                if (visualTop + child.getHeight() > next.getTop() + next.getHeight() / 2) {
                    swap(child, position, next, position + 1);
                    continue;
                }
            }
            if (position > 0) {
                View previous = getChildAt(position - 1);
                if (visualTop < previous.getTop() + previous.getHeight() / 2) {
                    swap(child, position, previous, position - 1);
                    continue;
                }
            }
            break;
        }
        child.setTranslationY(visualTop - child.getTop());
    }

    /**
     * The neighbour is moved, not the dragged child, so the child keeps receiving the touch. Both
     * bounds are set at once so the next move sees the new order before the next layout pass.
     */
    private void swap(View child, int childPosition, View neighbour, int neighbourPosition) {
        if (onViewSwapListener != null) {
            onViewSwapListener.onSwap(child, childPosition, neighbour, neighbourPosition);
        }

        int childTop = child.getTop();
        int neighbourTop = neighbour.getTop();
        if (neighbourPosition > childPosition) {
            int newChildTop = neighbour.getBottom() - child.getHeight();
            neighbour.offsetTopAndBottom(childTop - neighbourTop);
            child.offsetTopAndBottom(newChildTop - childTop);
        } else {
            int newNeighbourTop = child.getBottom() - neighbour.getHeight();
            child.offsetTopAndBottom(neighbourTop - childTop);
            neighbour.offsetTopAndBottom(newNeighbourTop - neighbourTop);
        }

        removeView(neighbour);
        addView(neighbour, childPosition);
    }
}
