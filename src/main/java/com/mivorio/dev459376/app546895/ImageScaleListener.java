/*
 * Applies pinch steps to an ImageViewTouch. It multiplies the view's stored scaleFactor by each
 * step, clamps the result to between 0.9 and getMaxZoom, and zooms about the pinch point. It also
 * sets scaleStarted, which blocks long presses.
 */
package com.mivorio.dev459376.app546895;

final class ImageScaleListener implements ScaleGestureCallback {

    final ImageViewTouch view;

    private ImageScaleListener(ImageViewTouch view) {

        this.view = view;
    }

    ImageScaleListener(ImageViewTouch view, byte ignored) {

        this(view);
    }

    @Override
    public final boolean onScale(float pScale, float pX, float pY) {

        view.scaleStarted = true;
        float newScale = view.scaleFactor * pScale;
        float scale = Math.min(view.getMaxZoom(), Math.max(newScale, 0.9f));
        view.zoomTo(scale, pX, pY);
        view.scaleFactor = Math.min(view.getMaxZoom(), Math.max(scale, 0.9f));
        view.zoomDirection = 1;
        view.invalidate();
        return true;
    }
}
