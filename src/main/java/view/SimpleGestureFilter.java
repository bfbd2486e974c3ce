/*
 * The activity must pass its touches to onTouchEvent, as MyActivity does from dispatchTouchEvent.
 * The wrapped GestureDetector then calls back onFling and onDoubleTap here, and these report to
 * the listener.
 */
package view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches that an activity passes on into swipes and double taps for its listener.
 * A fling counts as a swipe along its longer axis when it is long and fast enough: 1 up, 2 down,
 * 3 right to left, 4 left to right.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    /**
     * Distances are in pixels and velocities in pixels per second, as GestureDetector reports
     * them.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float distanceX = e2.getX() - e1.getX();
        float distanceY = e2.getY() - e1.getY();
        // The larger of the two distances picks the axis; a tie goes to the vertical branch.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (Math.abs(distanceX) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY)
                return false;
            // A fling from x 300 to x 20 with little vertical travel has distanceX -280, past the
            // 100 minimum, so with enough speed it reports 3.
            listener.onSwipe(distanceX < 0 ? 3 : 4);
        } else {
            if (Math.abs(distanceY) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY)
                return false;
            listener.onSwipe(distanceY < 0 ? 1 : 2);
        }
        // Returning true marks the fling as handled; a fling that is too short or too slow returns
        // false and reports nothing.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }
}
