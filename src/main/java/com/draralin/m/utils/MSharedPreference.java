/*
 * Reads and writes the app's private "draralin" preferences file, which holds Splash's stored
 * choice and the tip screens' last positions. Every put writes one key with apply, and the int
 * getters fall back to 0 when a key is absent.
 */
package com.draralin.m.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. "first" is set once a gender was chosen; the int keys hold the
 * position last seen on each side, 0 when unset.
 */
public class MSharedPreference {

    private static final String PREFS_NAME = "draralin";

    private final SharedPreferences preferences;

    private MSharedPreference(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static MSharedPreference getInstance(Context context) {
        // Builds a new wrapper on each call, but all wrappers open the same named file, so a value
        // put through one is read by the others.
        return new MSharedPreference(context);
    }

    public String getString(String key) {
        // Null when the key was never written.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * MyActivity writes "himId" and "herId" here, the keys that getHimTips and getHerTips read.
     */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * False until Splash stored a choice, so only the first launch waits for one.
     */
    public boolean isFirstTime() {
        return preferences.getBoolean("first", false);
    }

    public int getFavHimTips() {
        return preferences.getInt("himFavId", 0);
    }

    public int getFavHerTips() {
        return preferences.getInt("herFavId", 0);
    }

    public int getHimTips() {
        return preferences.getInt("himId", 0);
    }

    public int getHerTips() {
        return preferences.getInt("herId", 0);
    }
}
