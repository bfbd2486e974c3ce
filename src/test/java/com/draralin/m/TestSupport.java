/*
 * Static helpers shared by the Robolectric tests and StartApp. find walks the view tree depth
 * first for a shown, clickable TextView with exactly the given text. tap clicks that view and runs
 * the main looper's queued work, after which follow builds the activity the click started.
 * waitUntil keeps idling for results that need more than one idle, such as network answers.
 */
package com.draralin.m;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the tests and the start share: finding a button by its text, following a started activity,
 * and waiting for the app's network answers.
 */
final class TestSupport {

    /**
     * Android's default path for a database named Sexycretes.db of package com.draralin.m.
     */
    static final File DATABASE = new File("/data/data/com.draralin.m/databases/Sexycretes.db");

    private TestSupport() {
    }

    /** The shown, clickable view under view whose text is text; null when there is none. */
    static View find(View view, String text) {
        // The whole text must match, case sensitive: "Next" does not match "Next ". A clickable
        // view that is not a TextView is never found.
        if (view instanceof TextView && view.isShown() && view.isClickable()
                && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first match in child order wins when two views share a text.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static void tap(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and sets up the activity that activity started last. */
    static <T extends Activity> T follow(Activity activity, Class<T> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails when nothing was started; the intent is consumed, so a second follow of the same
        // start fails too.
        assertNotNull(next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A fast horizontal drag from fromX to toX, as the user swipes. */
    static void swipe(Activity activity, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // Three events at y 200, 20 ms apart: fromX 600 and toX 100 move to 350 and lift at 100,
        // which is 500 px in 40 ms.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /** Idles the main looper until condition holds, for five seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met by the last idle still passes.
        assertTrue(condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
