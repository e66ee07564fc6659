package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Ties each screen's life cycle to the app's slide handler.
 */
public final class ActivityLifecycleHelper {

    // The app shows no slide view.
    private static final AbstractSlideAnimator slideHandler = new NoOpSlideAnimator();

    /**
     * onPrepare runs before show, so the handler is set up before its view is inflated.
     */
    public static void attachToLayout(Activity activity, ViewGroup layout, SwipeDirection direction) {
        slideHandler.onPrepare(activity);
        slideHandler.show(activity, layout, direction);
    }

    /**
     * With NONE the view is added but never slides.
     */
    public static void attachToDefaultLayout(Activity activity, ViewGroup layout) {
        attachToLayout(activity, layout, SwipeDirection.NONE);
    }

    public static void onStart(Activity activity) {
        slideHandler.onStart(activity);
    }

    public static void onDestroy(Activity activity) {
        slideHandler.onFinish(activity);
    }

    /**
     * Runs the task at once on the UI thread, else posts it to the UI thread's queue.
     */
    public static void schedule(Activity activity, Runnable task) {
        activity.runOnUiThread(task);
    }

    // The slide handler has nothing to do at these points in this app.

    public static void prepare() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
