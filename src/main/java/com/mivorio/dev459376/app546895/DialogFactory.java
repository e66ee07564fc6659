package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds the welcome dialog that the screens show as dialog 0.
 */
public final class DialogFactory {

    /**
     * The OK button has no listener, so a tap just dismisses the dialog.
     */
    public static Dialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.startup_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
