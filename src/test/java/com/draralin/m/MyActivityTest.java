/*
 * Runs the tips screen end to end against a local tips server, started before each test and
 * stopped after it, with the database file removed first. Loads arrive asynchronously through
 * Volley, so each step taps or swipes and then waits until the teaser changes before asserting.
 * The tests cover moving through the him side, the her side's own tips, resuming at the last tip
 * seen, the favourite toggle and the share chooser.
 */
package com.draralin.m;

import static com.draralin.m.TestSupport.follow;
import static com.draralin.m.TestSupport.swipe;
import static com.draralin.m.TestSupport.tap;
import static com.draralin.m.TestSupport.text;
import static com.draralin.m.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draralin.m.src.com.android.MainScreen;
import com.draralin.m.src.com.android.MyActivity;
import com.draralin.m.storage.SexyCretDBHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tipsservice.TipsServer;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private HttpServer server;

    @Before
    public void startTipsService() throws Exception {
        TestSupport.DATABASE.delete();
        server = TipsServer.start();
    }

    @After
    public void stopTipsService() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    /** Opens the tips screen from the main menu and waits for its first tip. */
    private static MyActivity open(String button) throws InterruptedException {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        tap(main, button);
        MyActivity tips = follow(main, MyActivity.class);
        // The first tip is requested in onCreate, so the teaser stays empty until its answer has
        // come back.
        waitUntil(() -> !text(tips, R.id.txtTeasure).isEmpty());
        return tips;
    }

    private static void showsAfter(Activity tips, String teaser) throws InterruptedException {
        waitUntil(() -> text(tips, R.id.txtTeasure).equals(teaser));
    }

    @Test
    public void himSideShowsTheNewestTipAndMovesThroughTheService() throws Exception {
        MyActivity tips = open("For Him");
        assertEquals("Dance at home", text(tips, R.id.txtTeasure));
        assertEquals("Play her favourite song and ask her to dance.", text(tips, R.id.txtDesc));
        // The newest him tip names its author; the next one is anonymous, as the check after Next
        // shows.
        assertEquals("by Luca Bianchi", text(tips, R.id.txtsign));
        assertEquals("Tips For Him", text(tips, R.id.sexLabel));

        tap(tips, "Next");
        showsAfter(tips, "Listen first");
        assertEquals("by Anonymous", text(tips, R.id.txtsign));
        tap(tips, "Prev");
        showsAfter(tips, "Dance at home");
        // swipe(300, 20) acts as Next and swipe(20, 300) as Prev.
        swipe(tips, 300, 20);
        showsAfter(tips, "Listen first");
        swipe(tips, 20, 300);
        showsAfter(tips, "Dance at home");
        tap(tips, "Next");
        showsAfter(tips, "Listen first");
        tap(tips, "Newest");
        showsAfter(tips, "Dance at home");

        // The newest tip has no previous one at this server, so the load fails: the message
        // appears and the teaser stays.
        tap(tips, "Prev");
        waitUntil(() -> tips.findViewById(R.id.errorMsg).getVisibility() == View.VISIBLE);
        assertEquals("No tip could be loaded", text(tips, R.id.errorMsg));
        assertEquals("Dance at home", text(tips, R.id.txtTeasure));

        // Back finishes the activity at once, with no load.
        tap(tips, "Back");
        assertTrue(tips.isFinishing());
    }

    @Test
    public void herSideShowsItsOwnTipsAndHeader() throws Exception {
        MyActivity tips = open("For Her");
        assertEquals("Cook together", text(tips, R.id.txtTeasure));
        assertEquals("Tips For Her", text(tips, R.id.sexLabel));
        tap(tips, "Next");
        showsAfter(tips, "Leave a note");
        assertEquals("by Anna Rossi", text(tips, R.id.txtsign));
    }

    @Test
    public void reopeningShowsTheLastTipSeenOnThatSide() throws Exception {
        MyActivity tips = open("For Him");
        tap(tips, "Next");
        showsAfter(tips, "Listen first");
        // The second open reads the saved him id and asks for that tip, so it shows "Listen
        // first". The her side keeps its own key and still opens at its newest tip.
        assertEquals("Listen first", text(open("For Him"), R.id.txtTeasure));
        assertEquals("Cook together", text(open("For Her"), R.id.txtTeasure));
    }

    @Test
    public void favouriteButtonAddsThenRemovesTheShownTip() throws Exception {
        MyActivity tips = open("For Him");
        View favourite = tips.findViewById(R.id.btnFavorite);
        // The drawable is checked by the resource id that the background was created from.
        assertEquals(R.drawable.un_favorite, shadowOf(favourite.getBackground()).getCreatedFromResId());

        tap(tips, "Favorite");
        SexyCretDBHelper db = new SexyCretDBHelper(tips);
        // The newest him tip has id 5 at this server, and that id is the one written to the
        // Favorite table.
        assertTrue(db.isIdExists(5));
        assertEquals("Dance at home", db.getTips(1).get(0).teaser);
        assertEquals(R.drawable.favorite, shadowOf(favourite.getBackground()).getCreatedFromResId());
        assertEquals("Tip added to Favorites for Him", text(tips, R.id.errorMsg));

        // A second tap finds the row and removes it, turning the icon and the message back.
        tap(tips, "Favorite");
        assertFalse(db.isIdExists(5));
        assertEquals(R.drawable.un_favorite, shadowOf(favourite.getBackground()).getCreatedFromResId());
        assertEquals("Tip removed from Favorites for Him", text(tips, R.id.errorMsg));
    }

    @Test
    public void shareStartsAChooserWithTheTipsText() throws Exception {
        MyActivity tips = open("For Her");
        tap(tips, "Share");
        Intent chooser = shadowOf(tips).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is built from the her side's newest tip: teaser, newline, description, then the
        // link.
        assertEquals("Cook together\nPick a new recipe and cook it side by side. (http://share.example/tip)",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
