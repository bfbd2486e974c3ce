/*
 * Drives one scripted session: the tips server starts, Splash is set up, then each tap is looked
 * up on the top screen, clicked and followed by settle. The screens stack mirrors Android's back
 * stack. follow pops finished activities, stops a screen that starts another and pushes a
 * controller for each explicit intent, so screens.peek() is the screen the next tap goes to. The
 * server is stopped in finally, also when a tap is missing and the run returns early.
 */
package com.draralin.m;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralin.m.src.com.android.Splash;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tipsservice.TipsServer;

/**
 * The start (see README): runs the app in Robolectric as Android would, from Splash, performs the
 * taps named in -Dtaps (button texts, comma separated) and prints each screen's visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The top is the visible screen; screens below are kept stopped, not destroyed, so a finish
     * can restart and resume them.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // Started before Splash because it sets the JVM proxy properties that the app's requests
        // go through.
        HttpServer server = TipsServer.start();
        try {
            screens.push(Robolectric.buildActivity(Splash.class).setup());
            settle();
            // trim and the regex drop the blanks around names, so " Next , Back " gives "Next" and
            // "Back"; an unset property gives one empty string, which is skipped below.
            for (String tap : System.getProperty("taps", "").trim().split("\\s*,\\s*")) {
                if (tap.isEmpty())
                    continue;
                // Searches only the top activity's window, so a button inside a dialog is not
                // found.
                View button = TestSupport.find(screens.peek().get().getWindow().getDecorView(), tap);
                if (button == null) {
                    System.out.println("No button \"" + tap + "\" on this screen.");
                    return;
                }
                System.out.println("> tap " + tap);
                button.performClick();
                settle();
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * Follows the activities that the top screen starts or finishes, waits a bounded time for a
     * network answer to change the screen, then prints it.
     */
    private void settle() throws InterruptedException {
        follow();
        // The loop stops as soon as any visible text differs, including after follow pushes a new
        // screen; with no change it runs all 200 rounds, about two seconds of sleeping.
        List<String> before = texts(screens.peek().get().getWindow().getDecorView());
        for (int i = 0; i < 200 && texts(screens.peek().get().getWindow().getDecorView()).equals(before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            follow();
        }
        Activity activity = screens.peek().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView()))
            System.out.println("   " + text);
        // The latest dialog may belong to an earlier screen, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("   [dialog] " + texts(dialog.getWindow().getDecorView()));
    }

    private void follow() {
        // Runs posted work first, so a startActivity or finish queued by the click has happened
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<? extends Activity> top = screens.peek();
        // Consumes the intent, so each start is handled once.
        Intent next = shadowOf(top.get()).getNextStartedActivity();
        if (top.get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            // A newly started activity goes on top instead, so the screen below resumes only when
            // nothing was started.
            if (next == null && !screens.isEmpty())
                screens.peek().restart().resume();
        } else if (next != null && next.getComponent() != null) {
            top.pause().stop();
        }
        // Only intents naming a component become screens; others, such as a share chooser, are
        // printed with their action and the wrapped intent's text.
        if (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (next != null) {
            Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("   [" + next.getAction() + "] " + (shared != null ? shared.getStringExtra(Intent.EXTRA_TEXT) : ""));
        }
    }

    /**
     * Depth first in child order, so two snapshots of an unchanged screen are equal lists, which
     * settle relies on.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
