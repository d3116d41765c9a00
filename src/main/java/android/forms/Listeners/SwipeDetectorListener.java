/*
 * Turns horizontal fling gestures into next() or previous() calls that subclasses supply. A fling
 * is ignored if it drifts too far vertically, is too short or moves too slowly sideways.
 */
package android.forms.Listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class SwipeDetectorListener extends GestureDetector.SimpleOnGestureListener{

	private final int SWIPE_MIN_DISTANCE = 120;
    private final int SWIPE_MAX_OFF_PATH = 250;
    private final int SWIPE_THRESHOLD_VELOCITY = 200;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, 
                           float velocityX, float velocityY) {
        // A fling that moves more than 250 pixels up or down is rejected here, however far it also
        // travels sideways.
        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
            return false;
        // Finger moving leftward, with start X more than 120 past end X and horizontal speed over
        // 200, counts as next. For example, x 400 to 250 at speed 500 calls next().
        if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && 
           Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {	
            // On Swipe Left
        	next();
            return true;
        }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && 
                   Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // On Swipe Right
        	previous();
            return true;
        }
        return false;
    }
    
    protected abstract void next();
    
    protected abstract void previous();
    
}
