/*
 * Pans an ImageViewTouchBase by deltaX and deltaY over 500 ms with a cubic ease-out, reposting
 * itself on the view's handler each frame. When the time is up, it scrolls by whatever offset the
 * view's getCenter still reports.
 */
package com.mivorio.dev459376.app546895;

import android.graphics.RectF;

final class ZoomToCenterRunnable implements Runnable {

    final ImageViewTouchBase view;
    final long startTime;
    final float deltaX;
    final float deltaY;

    float lastX;
    float lastY;
    final float duration;

    ZoomToCenterRunnable(ImageViewTouchBase view, long startTime,
                         float deltaX, float deltaY) {

        this.view = view;
        this.duration = 500;
        this.startTime = startTime;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.lastX = 0;
        this.lastY = 0;
    }

    @Override
    public final void run() {

        long currentTime = System.currentTimeMillis();
        float elapsedTime = Math.min(duration, currentTime - startTime);
        float currentX = EaseOutInterpolator.easeOut(elapsedTime, deltaX, duration);
        float currentY = EaseOutInterpolator.easeOut(elapsedTime, deltaY, duration);
        // Only the change since the last frame is panned, so the steps add up to the full delta:
        // with deltaX 100, 87.5 has been covered 250 ms in.
        view.panBy(currentX - lastX, currentY - lastY);
        lastX = currentX;
        lastY = currentY;
        if (elapsedTime < duration)
            view.handler.post(this);
        else {
            RectF rect = view.getCenter();
            if (rect.left != 0 || rect.top != 0)
                view.scrollBy(rect.left, rect.top);
        }
    }
}
