/*
 * Checks the launch flow and the main menu. On first launch Splash waits for a gender, stores it
 * and opens MainScreen, while later launches open it straight away. The menu's About and My
 * Favorites buttons toggle views, and each screen button starts its activity with the side's id.
 * Analytics hits are read back from log lines tagged GoogleAnalytics.
 */
package com.draralin.m;

import static com.draralin.m.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draralin.m.src.com.android.MainScreen;
import com.draralin.m.src.com.android.MyActivity;
import com.draralin.m.src.com.android.MyFavoriteActivity;
import com.draralin.m.src.com.android.Splash;
import com.draralin.m.utils.MSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMainScreenTest {

    private static String analyticsLog() {
        // Joins every logged message under that tag, one per line, so a test can search the whole
        // run.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics"))
            log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void firstLaunchWaitsForAChoiceAndLaterLaunchesGoStraightOn() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // No activity is started while no choice is stored.
        assertNull(shadowOf(splash).getNextStartedActivity());

        tap(splash, "Male");
        assertEquals("Male", MSharedPreference.getInstance(splash).getString("gender"));
        assertEquals(MainScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The choice is sent both as an event label and as custom dimension 1.
        assertTrue(analyticsLog().contains("eventLabel=Male"));
        assertTrue(analyticsLog().contains("dimension1=Male"));

        // The stored choice makes the second launch go on to MainScreen at once.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void screenStartsAndEventsReachTheAnalyticsStandIn() {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        tap(main, "About");
        String log = analyticsLog();
        // The menu logs an app view named MainMenu when it starts, and About sends an Open event
        // labelled WhatIsDraralin.
        assertTrue(log, log.contains("screenName=MainMenu, hitType=appview"));
        assertTrue(log, log.contains("eventAction=Open, eventLabel=WhatIsDraralin"));
    }

    @Test
    public void aboutShowsThenHidesTheDemoText() {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        View demo = main.findViewById(R.id.txtDemo);
        // The demo text starts hidden, and each About tap flips it.
        assertEquals(View.GONE, demo.getVisibility());
        tap(main, "About");
        assertEquals(View.VISIBLE, demo.getVisibility());
        tap(main, "About");
        assertEquals(View.GONE, demo.getVisibility());
    }

    @Test
    public void favouritesOpenCloseAndAreClosedAgainAfterARestart() {
        ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
        View container = controller.get().findViewById(R.id.fav_container);
        tap(controller.get(), "My Favorites");
        assertEquals(View.VISIBLE, container.getVisibility());
        tap(controller.get(), "My Favorites");
        assertEquals(View.GONE, container.getVisibility());

        tap(controller.get(), "My Favorites");
        // A stop and restart closes the container that was open before it.
        controller.pause().stop().restart().resume();
        assertEquals(View.GONE, container.getVisibility());
        tap(controller.get(), "My Favorites");
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void menuButtonsOpenTheirScreenForTheirSide() {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        tap(main, "My Favorites");
        String[] buttons = {"For Him", "For Her", "Favorites For Him", "Favorites For Her"};
        Class<?>[] screens = {MyActivity.class, MyActivity.class, MyFavoriteActivity.class, MyFavoriteActivity.class};
        // Him is 1 and her is 2, the values that MyActivity reads into sexId.
        int[] ids = {1, 2, 1, 2};
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            Intent started = shadowOf(main).getNextStartedActivity();
            // The button name is the assertion message, so a failure names the button.
            assertEquals(buttons[i], screens[i].getName(), started.getComponent().getClassName());
            assertEquals(buttons[i], ids[i], started.getIntExtra("id", 0));
        }
    }
}
