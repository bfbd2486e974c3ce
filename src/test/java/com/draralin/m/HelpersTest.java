/*
 * Robolectric checks of three helpers. CustomViewConstants.getFontType maps a font_type attribute
 * to the asset fonts, and Utils.getFormattedDate writes dates in Italian.
 * SexyCretDBHelper.deployDatabase copies the database asset only when no database file exists.
 */
package com.draralin.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;

import com.draralin.m.storage.SexyCretDBHelper;
import com.draralin.m.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import view.CustomViewConstants;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null name leaves the attribute out, which tests the lookup with no font_type at all.
     */
    private Typeface fontFor(String name) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        if (name != null)
            attrs.addAttribute(R.attr.font_type, name);
        return CustomViewConstants.getFontType(app, attrs.build());
    }

    @Test
    public void getFontTypeGivesTheAssetFontOfEachNameAndTheDefaultOtherwise() {
        // assertSame needs each getter to hand back the same Typeface object on every call.
        assertSame(CustomViewConstants.getFontShadowLight(app), fontFor("ShadowsIntoLight"));
        assertSame(CustomViewConstants.getFontDancing_Regular(app), fontFor("DancingScript-Regular"));
        assertSame(CustomViewConstants.getFontCraftygirls(app), fontFor("CraftyGirls"));
        assertSame(CustomViewConstants.getFontRuluko(app), fontFor("Ruluko-Regular"));
        assertNotSame(CustomViewConstants.getFontShadowLight(app), CustomViewConstants.getFontRuluko(app));
        // Any name outside the four, and a missing name, give Typeface.DEFAULT.
        assertSame(Typeface.DEFAULT, fontFor("Comic"));
        assertSame(Typeface.DEFAULT, fontFor(null));
    }

    @Test
    public void getFormattedDateGivesTheItalianDateAndTodayForOtherText() {
        // 21 May 2013 is a Tuesday, so the pattern EEE dd MMMM yyyy in Italian gives "mar 21
        // maggio 2013".
        assertEquals("mar 21 maggio 2013", Utils.getFormattedDate("2013-05-21T10:30:00"));
        // Text that is not such a date gives today's date in the same pattern.
        assertEquals(new SimpleDateFormat("EEE dd MMMM yyyy", Locale.ITALIAN).format(new Date()),
                Utils.getFormattedDate("yesterday"));
    }

    @Test
    public void deployDatabaseCopiesTheAssetOnceAndKeepsAnExistingOne() {
        // Deleting the file first makes the next deploy a first copy.
        TestSupport.DATABASE.delete();
        SexyCretDBHelper.deployDatabase(app);
        assertTrue(TestSupport.DATABASE.exists());
        SexyCretDBHelper db = new SexyCretDBHelper(app);
        assertEquals(0, db.getTips(1).size());
        db.addToFav(9, "Author", "Description", "Teaser", 1);
        db.close();

        // The second deploy finds the file and keeps it, so the favourite added above is still
        // there.
        SexyCretDBHelper.deployDatabase(app);
        assertEquals("Teaser", new SexyCretDBHelper(app).getTips(1).get(0).teaser);
    }
}
