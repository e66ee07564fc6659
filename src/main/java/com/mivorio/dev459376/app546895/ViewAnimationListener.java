/*
 * Sets the view GONE when its animation ends, so afterwards it takes no layout space and gets no
 * touches.
 */
package com.mivorio.dev459376.app546895;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its slide has ended.
 */
final class ViewAnimationListener implements Animation.AnimationListener {

    private final View view;

    ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
