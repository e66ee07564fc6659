package com.mivorio.dev459376.app546895;

import android.content.Context;

/**
 * Tells whether the app is configured with a given style, named by the string resource app_style.
 */
public class StyleResolver {

    public boolean isStyle(Context context, String name) {
        // An exact, case-sensitive match.
        return context.getString(R.string.app_style).equals(name);
    }
}
