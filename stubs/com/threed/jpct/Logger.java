/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import android.util.Log;

public class Logger {

    private static final String TAG = "jPCT-AE";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(Throwable error, int type) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
