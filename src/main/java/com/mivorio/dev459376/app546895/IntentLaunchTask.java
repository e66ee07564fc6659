/*
 * Wraps one startActivity call as a Runnable, so the launch can be queued and run later by
 * whatever runs it.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an intent from an activity when run.
 */
final class IntentLaunchTask implements Runnable {

    private final Activity activity;
    private final Intent intent;

    IntentLaunchTask(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}
