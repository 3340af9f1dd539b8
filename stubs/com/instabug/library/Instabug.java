// Stand-in for Instabug (com.instabug.library:instabug), which the registry does not serve for this app: only the members the app calls; an outside service, so it keeps its settings and sends nothing.
package com.instabug.library;

import com.instabug.bug.BugReporting;

import java.util.Locale;

public class Instabug {

    private static boolean enabled = true;
    private static int primaryColor;
    private static Locale locale;
    private static InstabugCustomTextPlaceHolder customTextPlaceHolders;

    private Instabug() {
    }

    /** Shows the prompt, as BugReporting.invoke(). */
    public static void invoke() {
        BugReporting.invoke();
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setPrimaryColor(int primaryColor) {
        Instabug.primaryColor = primaryColor;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static void setLocale(Locale locale) {
        Instabug.locale = locale;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setCustomTextPlaceHolders(InstabugCustomTextPlaceHolder placeHolders) {
        customTextPlaceHolders = placeHolders;
    }

    public static InstabugCustomTextPlaceHolder getCustomTextPlaceHolders() {
        return customTextPlaceHolders;
    }
}
