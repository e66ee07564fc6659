/*
 * Animates a zoom on an ImageViewTouchBase by reposting itself on the view's handler. Each frame
 * sets the scale linearly, adding scaleDelta per elapsed millisecond of System.currentTimeMillis
 * to startScale, so startTime must come from that clock.
 */
package com.mivorio.dev459376.app546895;

final class ZoomRunnable implements Runnable {

    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDelta;

    final float centerX;
    final float centerY;

    ZoomRunnable(ImageViewTouchBase view,
                        float duration, long startTime, float startScale,
                        float scaleDelta, float centerX, float centerY) {

        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {

        long now = System.currentTimeMillis();
        // Clamped so the last frame lands exactly on startScale + scaleDelta × duration: start 1,
        // delta 0.005 and duration 200 end at 2.
        float elapsed = Math.min(this.duration, now - this.startTime);
        float scale = this.startScale + this.scaleDelta * elapsed;
        view.zoomTo(scale, this.centerX, this.centerY);
        if (elapsed < this.duration) {
            view.handler.post(this);
            return;
        }
    }
}
