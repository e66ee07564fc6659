package com.mivorio.dev459376.app546895;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * An image view that zooms on double taps and pinches, and pans on scrolls and flings once zoomed.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    float scaleFactor = 1;
    boolean scaleStarted;
    /**
     * 1 while double taps zoom in, -1 once the maximum is reached.
     */
    int zoomDirection = 1;
    TwoFingerGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
        final ImageScaleListener scaleListener = new ImageScaleListener(this, (byte) 0);
        scaleDetector = new TwoFingerGestureDetector(context, new DefaultTwoFingerListener() {
            @Override
            public boolean onScale(TwoFingerGestureDetector detector) {
                return scaleListener.onScale(detector.getScaleFactor(), detector.focusX, detector.focusY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. The gesture detector sees events only outside a
        // pinch, so a pinch neither scrolls nor taps.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // ACTION_UP is the last finger lifting.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            scaleStarted = false;
        }
        // Always true, so the view receives every later event of the gesture.
        return true;
    }

    /**
     * Doubles the zoom on each double tap up to maxZoom, turning zoomDirection down there; the
     * next one goes back to 1.
     */
    protected float getDoubleTapScale(float scale, float maxZoom) {
        // Example with maxZoom 4 from 1: taps give 2, then 4 (direction turns -1), then 1.
        if (zoomDirection == -1) {
            zoomDirection = 1;
            return 1;
        }
        float next = Math.min(maxZoom, scale * 2);
        // Zoom steps leave rounding errors, so a scale just short of the maximum reaches it.
        if (next >= maxZoom * 0.999f) {
            zoomDirection = -1;
        }
        return next;
    }

    /**
     * Pans by the given distance, then back within the view's edges.
     */
    public void fling(float dx, float dy) {
        // Runs on the view's handler, after the current event.
        handler.post(new ZoomToCenterRunnable(this, System.currentTimeMillis(), dx, dy));
    }

    /**
     * Called after a long press that no pinch has taken; for subclasses.
     */
    protected void afterLongPress() {
    }
}
