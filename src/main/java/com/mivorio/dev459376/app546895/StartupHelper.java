/*
 * Keeps a first-start flag in the private "startup" preferences and shows dialog 0 the first time
 * it finds the flag unset.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Shows the welcome dialog on the app's first start only.
 */
public final class StartupHelper {

    private static final String FIRST_START = "first_start";

    public static void init(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("startup", Activity.MODE_PRIVATE);
        if (preferences.getBoolean(FIRST_START, true)) {
            preferences.edit().putBoolean(FIRST_START, false).apply();
            // showDialog makes the activity build dialog 0 through its onCreateDialog.
            activity.showDialog(0);
        }
    }
}
