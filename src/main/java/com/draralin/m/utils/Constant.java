/*
 * Holds fixed string keys for splash-screen and main-menu code, grouped in nested interfaces whose
 * fields are compile-time constants.
 */
package com.draralin.m.utils;

public class Constant {

    public interface SplashScreen {
        public static final String SPLASH_SCREEN = "WelcomeScreen";
        public static final String PreMenu = "PreMenu";
        public static final String Click = "Click";
        public static final String Male = "Male";
        public static final String Female = "Female";
    }

    public interface MainMenu {
        public  static final String MAINMENU = "MainMenu";
        public  static final String MENU = "Menu";
        public static final String ACTION_OPEN = "open";
        /**
         * Same text as SplashScreen.Click, so a value matching one key also matches the other.
         */
        public static final String CLICK = "Click";
        public static final String FORHIM = "ForHim";
        public static final String FORHER = "ForHer";
    }
}
