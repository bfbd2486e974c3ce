/*
 * Drives the favourites screen from the main menu over tips written straight into a fresh
 * database. saveFavourites puts odd ids on the him side and even ids on the her side, so each test
 * picks its lists by the ids it passes. The tests cover wrapping at both ends, the warning for a
 * single tip, reloading after a removal, the alert for an empty side, resuming at a saved index
 * and sharing.
 */
package com.draralin.m;

import static com.draralin.m.TestSupport.follow;
import static com.draralin.m.TestSupport.swipe;
import static com.draralin.m.TestSupport.tap;
import static com.draralin.m.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draralin.m.src.com.android.MainScreen;
import com.draralin.m.src.com.android.MyFavoriteActivity;
import com.draralin.m.storage.SexyCretDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private SexyCretDBHelper db;

    /** A first run: the helper copies the asset itself, as the app does on a fresh install. */
    @Before
    public void freshDatabase() {
        // Removing the file makes the helper's constructor copy the asset again.
        TestSupport.DATABASE.delete();
        db = new SexyCretDBHelper(RuntimeEnvironment.getApplication());
    }

    /** Saves favourites as the tips screen does: tip ids for him 1, 3, 5 and for her 2. */
    private void saveFavourites(int... ids) {
        for (int id : ids)
            db.addToFav(id, "Author " + id, "Description " + id, "Teaser " + id, id % 2 == 1 ? 1 : 2);
    }

    private static MyFavoriteActivity open(String button) {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        // "My Favorites" opens the container that holds the two favourites buttons, which the next
        // tap needs.
        tap(main, "My Favorites");
        tap(main, button);
        return follow(main, MyFavoriteActivity.class);
    }

    private static String latestAlert() {
        // Reads the message of the last dialog shown, whichever screen showed it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void oneSideShowsOneTipAtATimeAndWrapsAtBothEnds() {
        saveFavourites(1, 2, 3, 5);
        MyFavoriteActivity favourites = open("Favorites For Him");
        assertEquals("My Favorites For Him", text(favourites, R.id.sexLabel));
        assertEquals("Teaser 1", text(favourites, R.id.txtTeasure));
        assertEquals("by Author 1", text(favourites, R.id.txtsign));
        tap(favourites, "Next");
        assertEquals("Teaser 3", text(favourites, R.id.txtTeasure));
        tap(favourites, "Next");
        assertEquals("Teaser 5", text(favourites, R.id.txtTeasure));
        // Next on the last him tip, 5, wraps round to 1, and Prev on 1 wraps back to 5.
        tap(favourites, "Next");
        assertEquals("Teaser 1", text(favourites, R.id.txtTeasure));
        tap(favourites, "Prev");
        assertEquals("Teaser 5", text(favourites, R.id.txtTeasure));
        // The swipes step the same way as Next and Prev.
        swipe(favourites, 300, 20);
        assertEquals("Teaser 1", text(favourites, R.id.txtTeasure));
        swipe(favourites, 20, 300);
        assertEquals("Teaser 5", text(favourites, R.id.txtTeasure));
    }

    @Test
    public void oneTipShowsTheWarning() {
        saveFavourites(1, 2);
        MyFavoriteActivity favourites = open("Favorites For Her");
        // The her side holds only tip 2, so Next keeps it and shows the warning.
        tap(favourites, "Next");
        assertEquals("Teaser 2", text(favourites, R.id.txtTeasure));
        assertEquals("This is the only tip in Favorites for Her", text(favourites, R.id.errorMsg));
    }

    @Test
    public void removingReloadsAtTheFirstTipAndTheLastOneLeavesTheAlert() {
        saveFavourites(1, 3);
        MyFavoriteActivity favourites = open("Favorites For Him");
        tap(favourites, "Next");
        // Removing tip 3 reloads the list from the database, which now starts at tip 1.
        tap(favourites, "Favorite");
        assertEquals("Tip removed from Favorites for Him", text(favourites, R.id.errorMsg));
        assertEquals("Teaser 1", text(favourites, R.id.txtTeasure));
        assertEquals(1, db.getTips(1).size());
        // Removing the last him tip leaves the side empty, which shows the alert.
        tap(favourites, "Favorite");
        assertEquals(0, db.getTips(1).size());
        assertEquals("You have not added any tip to your Favorites list", latestAlert());
    }

    @Test
    public void anEmptySideShowsTheAlertAtOnce() {
        saveFavourites(1);
        open("Favorites For Her");
        assertEquals("You have not added any tip to your Favorites list", latestAlert());
    }

    @Test
    public void reopeningResumesAtTheSavedIndexAlsoAfterRemovals() {
        saveFavourites(1, 3, 5);
        MyFavoriteActivity favourites = open("Favorites For Him");
        tap(favourites, "Next");
        tap(favourites, "Next");
        // After two Nexts the saved index is 2, so reopening shows Teaser 5.
        assertEquals("Teaser 5", text(open("Favorites For Him"), R.id.txtTeasure));

        db.removeFromFav(5);
        db.removeFromFav(3);
        // With 5 and 3 gone only one tip is left, and the screen still opens on Teaser 1 rather
        // than at index 2.
        assertEquals("Teaser 1", text(open("Favorites For Him"), R.id.txtTeasure));
    }

    @Test
    public void shareStartsTheChooserAndBackFinishes() {
        saveFavourites(2);
        MyFavoriteActivity favourites = open("Favorites For Her");
        tap(favourites, "Share");
        Intent send = shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins the teaser, a newline and the description of the only her tip,
        // then the link.
        assertEquals("Teaser 2\nDescription 2 (http://share.example/tip)", send.getStringExtra(Intent.EXTRA_TEXT));
        tap(favourites, "Back");
        assertTrue(favourites.isFinishing());
    }
}
