/*
 * Turns single-finger gestures on an ImageViewTouch into view actions: double tap zooms, fling and
 * scroll pan, and taps and long presses become clicks. Pans are dropped while more than one
 * pointer is down or the view's scale detector is in progress. A long press is ignored once a
 * pinch has set scaleStarted.
 */
package com.mivorio.dev459376.app546895;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ImageViewTouch view;

    ImageGestureListener(ImageViewTouch view) {

        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {

        float scale = view.getScale();
        float newScale = view.getDoubleTapScale(scale, view.getMaxZoom());
        float maximum = view.getMaxZoom();
        float minimum = 0.9f;
        // Clamped to between 0.9 and getMaxZoom, and stored so that later pinches scale from it.
        view.scaleFactor = Math.min(maximum, Math.max(newScale, minimum));
        view.zoomTo(view.scaleFactor, event.getX(), event.getY(), 200);
        view.invalidate();
        return super.onDoubleTap(event);
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float vX, float vY) {

        if (event1.getPointerCount() > 1 || event2.getPointerCount() > 1)
            return false;
        if (view.scaleDetector.isInProgress())
            return false;
        view.fling(vX / 3, vY / 3);
        view.invalidate();
        return super.onFling(event1, event2, vX, vY);
    }

    @Override
    public final void onLongPress(MotionEvent event) {

        super.onLongPress(event);
        if (!view.scaleStarted) {
            view.performLongClick();
            view.afterLongPress();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float dX, float dY) {

        if (event1 == null || event2 == null)
            return false;
        if (event1.getPointerCount() > 1 || event2.getPointerCount() > 1)
            return false;
        if (view.scaleDetector.isInProgress())
            return false;
        // At a scale of exactly 1 the image is not panned.
        if (view.getScale() == 1)
            return false;
        // GestureDetector gives distance as previous minus current position, so negating it moves
        // the image with the finger.
        view.scrollBy(-dX, -dY);
        view.invalidate();
        return super.onScroll(event1, event2, dX, dY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {

        return view.performClick() || super.onSingleTapConfirmed(event);
    }
}
