/*
 * Caches the app's custom typefaces in static fields and hands them to custom text views.
 * loadFonts reads the four asset fonts, and every getter loads them on first use, so callers need
 * no setup order. getFontType maps the font name set in a view's XML attributes onto a cached
 * typeface, falling back to the system default.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.draralin.m.R;

public class CustomViewConstants {

    /**
     * Static cache shared by all callers for the life of the process; null until loadFonts runs.
     */
    public static Typeface fontShadowLight;
    public static Typeface fontDancing_Regular;
    public static Typeface fontCraftygirls;
    public static Typeface fontMedium;
    public static Typeface fontRegular;

    public interface FONTS {
        public static final String FONT_SHADOW_LIGHT = "ShadowsIntoLight";
        public static final String FONT_DANCING_REGULAR = "DancingScript-Regular";
        public static final String FONT_CRAFTYGIRLS = "CraftyGirls";
        public static final String FONT_REGULAR = "Ruluko-Regular";
        public static final String FONT_MEDIUM = "Raleway-Medium";
    }

    public static void loadFonts(Context mContext) {
        // Only fontRegular is checked, but all five fields are set together, so after one
        // successful call later calls do nothing.
        if (fontRegular == null) {
            fontShadowLight = Typeface.createFromAsset(mContext.getAssets(), "ShadowsIntoLight.ttf");
            fontDancing_Regular = Typeface.createFromAsset(mContext.getAssets(), "DancingScript-Regular.ttf");
            fontCraftygirls = Typeface.createFromAsset(mContext.getAssets(), "CraftyGirls.ttf");
            fontRegular = Typeface.createFromAsset(mContext.getAssets(), "Ruluko-Regular.ttf");
            // Raleway-Medium is not read from assets; the medium slot holds the platform default
            // typeface.
            fontMedium = Typeface.DEFAULT;
        }
    }

    public static Typeface getFontType(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomText);
        // Reads the first attribute of the CustomText styleable; recycling right after is fine
        // because the value is already copied into a String.
        String fontName = array.getString(0);
        array.recycle();
        Typeface font;
        if (fontShadowLight == null) {
            loadFonts(context);
        }
        if (fontName != null) {
            if (fontName.equals(CustomViewConstants.FONTS.FONT_SHADOW_LIGHT)) {
                font = fontShadowLight;
            } else if (fontName.equals(CustomViewConstants.FONTS.FONT_DANCING_REGULAR)) {
                font = fontDancing_Regular;
            } else if (fontName.equals(CustomViewConstants.FONTS.FONT_REGULAR)) {
                font = fontRegular;
            } else if (fontName.equals(CustomViewConstants.FONTS.FONT_CRAFTYGIRLS)) {
                font = fontCraftygirls;
            } else {
                // Unknown names, including FONT_MEDIUM itself, get fontMedium, that is
                // Typeface.DEFAULT; for example "Raleway-Medium" fails every equals check and
                // lands here.
                font = fontMedium;
            }
        } else {
            font = fontMedium;
        }
        return font;
    }

    /**
     * Function to get the fontDancing_Regular
     *
     * @param context context
     * @return font
     */
    public static Typeface getFontDancing_Regular(Context context) {
        // Each getter checks its own field, but a null triggers the full load, which fills every
        // field at once.
        if (fontDancing_Regular == null) {
            loadFonts(context);
        }
        return fontDancing_Regular;
    }

    /**
     * Function to get the fontCraftygirls
     *
     * @param context context
     * @return font
     */
    public static Typeface getFontCraftygirls(Context context) {
        if (fontCraftygirls == null) {
            loadFonts(context);
        }
        return fontCraftygirls;
    }

    /**
     * Function to get the fontRegular
     *
     * @param context context
     * @return font
     */
    public static Typeface getFontRuluko(Context context) {
        if (fontRegular == null) {
            loadFonts(context);
        }
        return fontRegular;
    }

    /**
     * Function to get the fontShadowLight
     *
     * @param context context
     * @return font
     */
    public static Typeface getFontShadowLight(Context context) {
        if (fontShadowLight == null) {
            loadFonts(context);
        }
        return fontShadowLight;
    }
}
