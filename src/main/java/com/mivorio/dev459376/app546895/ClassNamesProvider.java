/*
 * Contract that returns an array of class names for a given context.
 */
package com.mivorio.dev459376.app546895;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
