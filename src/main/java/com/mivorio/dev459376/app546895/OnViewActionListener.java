/*
 * Callback for a click on a given view.
 */
package com.mivorio.dev459376.app546895;

import android.view.View;

public interface OnViewActionListener {

    void onViewClick(View view);
}
