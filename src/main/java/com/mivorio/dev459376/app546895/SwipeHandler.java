/*
 * Abstract contract for swipe handling; subclasses supply every behavior, including whether swipes
 * are enabled and which touches they take.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A handler of vertical swipes on a screen.
 */
public abstract class SwipeHandler {

    protected abstract boolean isSwipeEnabled();

    protected abstract boolean shouldInterceptTouch(Activity source, View target);

    public abstract boolean onSwipe(Activity source, ViewGroup target, SwipeDirection direction);

    protected abstract int getOrientation();
}
