/*
 * Runnable that starts a stored animation on a view when run. It holds the view weakly, so a
 * pending post does not keep the view alive.
 */
package com.mivorio.dev459376.app546895;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public DelayedAnimationStarter(View view, Animation animation) {

        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {

        View view = viewRef.get();
        // Skipped when the view has been collected or set to GONE.
        if (view != null && animation != null && view.getVisibility() != View.GONE)
            view.startAnimation(animation);
    }
}
