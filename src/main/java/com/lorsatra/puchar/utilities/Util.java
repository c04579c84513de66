/*
 * Handles app preferences and switches the UI language. getSharedPref caches the preferences of
 * the first Activity passed in for all later callers, and setLanguage applies a locale, saves its
 * code under PREFS_LANGUAGE in that cache, then restarts the screen.
 */
package com.lorsatra.puchar.utilities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class Util {

    public static final String PREFS_LANGUAGE = "language";
    public static final String PL = "pl";
    public static final String EN = "en";

    private static SharedPreferences preferences = null;

    public static synchronized SharedPreferences getSharedPref(Activity ctx) {
        if (preferences == null) {
            // Mode 0 opens the Activity's own private preferences, and only the first ctx ever
            // passed decides which file is used.
            preferences = ctx.getPreferences(0);
        }
        return preferences;
    }

    public static void setLanguage(String language, Activity ctx, Class<?> activityClass) {

        Configuration appConfig = new Configuration();
        Locale defaultLocale = Locale.getDefault();
        String tmpLanguage;

        // With no language given it toggles: a default locale whose language contains "pl" yields
        // "en", and any other yields "pl", so a default of "en" gives "pl".
        if (language != null) {
            tmpLanguage = language;
        } else if (defaultLocale.getLanguage().contains(PL)) {
            tmpLanguage = EN;
        } else {
            tmpLanguage = PL;
        }

        Locale appLoc = new Locale(tmpLanguage);
        Locale.setDefault(appLoc);
        appConfig.locale = appLoc;
        ctx.getBaseContext().getResources().updateConfiguration(appConfig,
                ctx.getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = Util.getSharedPref(ctx).edit();
        editor.putString(PREFS_LANGUAGE, tmpLanguage);
        editor.commit();

        // Finishing and relaunching the activity makes it rebuild its views with the updated
        // configuration.
        ctx.finish();
        ctx.startActivity(new Intent(ctx, activityClass));
    }
}
