package com.vs.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The drawer's settings, kept in the app's SharedPreferences. Without a stored value each getter
 * keeps the drawer as it starts: the square wall, a black background and every app listed.
 */
public class AppSettings {

    private static final String PREFERENCES = "AppSettings";
    private static final String THREED_TRANSITION = "threedTransition";
    private static final String THREED_BACKGROUND = "threedBackground";
    /** Followed by an app's label. */
    private static final String APP_VISIBILITY = "appVisibility.";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The layout of the boxes: 0 grid, 1 tower, 2 square wall, 3 spiral, 4 pillars, 5 straight wall. */
    public int getThreedTransition() {
        return preferences.getInt(THREED_TRANSITION, 2);
    }

    /** The colour, as ARGB, that each frame is cleared to. */
    public int getThreedBackground() {
        return preferences.getInt(THREED_BACKGROUND, Color.BLACK);
    }

    /** Whether the app with this label has a box. */
    public boolean getAppVisibility(String label) {
        return preferences.getBoolean(APP_VISIBILITY + label, true);
    }
}
