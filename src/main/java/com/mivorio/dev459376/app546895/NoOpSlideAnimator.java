/*
 * Slide animator that never shows anything: show returns false at once without touching the
 * parent, and it reports no layout.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpSlideAnimator extends AbstractSlideAnimator {

    @Override
    public final boolean show(Activity activity, ViewGroup parent, SwipeDirection direction) {
        return false;
    }

    @Override
    protected final boolean hasLayout() {
        return false;
    }

    @Override
    protected final int getLayoutResId() {
        return 0;
    }

    @Override
    protected final boolean onViewReady(Activity activity, View view) {
        return false;
    }
}
