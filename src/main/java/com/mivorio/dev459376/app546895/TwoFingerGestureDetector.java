/*
 * Tracks a two-finger pinch from raw MotionEvents and reports each step to a
 * TwoFingerGestureListener. onTouchEvent starts a gesture when a second pointer lands away from
 * the screen edges. Each move then goes through updateFromEvent, which stores the pointer gap,
 * midpoint, time gap and pressures measured against previousEvent. Pointer up, up or cancel resets
 * the gesture. Span and scale factor are computed lazily from those gaps and cached until the next
 * update.
 */
package com.mivorio.dev459376.app546895;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector {

    Context context;
    TwoFingerGestureListener listener;

    boolean active;
    long timeDelta;

    boolean inProgress;
    private float previousSpan;
    private float currentSpan;
    float scaleFactor;
    float edgeSlop;
    private float prevDeltaX;
    private float prevDeltaY;
    private float currentDeltaX;
    private float currentDeltaY;
    private MotionEvent currentEvent;
    MotionEvent previousEvent;
    float touchX;
    float touchY;
    float pressureSum;
    float prevPressureSum;
    float focusX;
    float focusY;

    public TwoFingerGestureDetector(Context context, TwoFingerGestureListener listener) {

        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        // Edge slop from ViewConfiguration, in pixels, is the border band where a pinch may not
        // start.
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    static float getEventX(MotionEvent event) {

        // Adds pointer 1's X to the difference between pointer 0's view and raw X; onTouchEvent
        // tests the result against the edges as the second finger's position.
        return event.getX() - event.getRawX() + event.getX(1);
    }

    static float getEventY(MotionEvent event) {

        return event.getY() - event.getRawY() + event.getY(1);
    }

    final void reset() {

        if (previousEvent != null) {
            // Both stored events are copies from MotionEvent.obtain, so they are recycled here and
            // nulled so they cannot be reused.
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        active = false;
        inProgress = false;
    }

    public final float getCurrentSpan() {

        // -1 marks the span as not yet computed since the last updateFromEvent.
        if (currentSpan == -1) {
            float cX = currentDeltaX;
            float cY = currentDeltaY;
            // Distance between the two pointers: a gap of 30 by 40 px gives 50.
            currentSpan = (float) Math.sqrt(cX * cX + cY * cY);
        }
        return currentSpan;
    }

    public final float getPreviousSpan() {

        if (previousSpan == -1) {
            float pX = prevDeltaX;
            float pY = prevDeltaY;
            previousSpan = (float) Math.sqrt(pX * pX + pY * pY);
        }
        return previousSpan;
    }

    final void updateFromEvent(MotionEvent event) {

        if (currentEvent != null) {
            currentEvent.recycle();
        }

        currentEvent = MotionEvent.obtain(event);
        currentSpan = -1.0F;
        previousSpan = -1.0F;
        scaleFactor = -1.0F;
        // previousEvent must be set and both events must carry at least two pointers, or the
        // indexed getters throw.
        MotionEvent prev = previousEvent;
        float prevX0 = prev.getX(0);
        float prevY0 = prev.getY(0);
        float prevX1 = prev.getX(1);
        float prevY1 = prev.getY(1);
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        float deltaX = x1 - x0;
        float deltaY = y1 - y0;
        prevDeltaX = (prevX1 - prevX0);
        prevDeltaY = (prevY1 - prevY0);
        currentDeltaX = deltaX;
        currentDeltaY = deltaY;
        // Midpoint of the two pointers: x0=100 and x1=300 give focusX 200.
        focusX = (0.5F * deltaX + x0);
        focusY = (0.5F * deltaY + y0);
        timeDelta = (event.getEventTime() - prev.getEventTime());
        pressureSum = (event.getPressure(0) + event.getPressure(1));
        prevPressureSum = (prev.getPressure(0) + prev.getPressure(1));
    }

    public final boolean isInProgress() {

        return inProgress;
    }

    public final float getScaleFactor() {

        if (scaleFactor == -1) {
            // Ratio of current to previous span: fingers 100 px apart before and 150 px now give
            // 1.5.
            scaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return scaleFactor;
    }

    /**
     * A second finger going down away from the screen's edges starts a gesture; each move then
     * goes to the listener, and becomes previousEvent where the listener takes it.
     */
    public final boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();
        if (!inProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2
                    && awayFromEdges(event.getRawX(), event.getRawY())
                    && awayFromEdges(getEventX(event), getEventY(event))) {
                reset();
                previousEvent = MotionEvent.obtain(event);
                updateFromEvent(event);
                inProgress = true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateFromEvent(event);
            // If the listener returns false, previousEvent stays as it was, so the next factor is
            // measured against that older spread and the change accumulates.
            if (listener.onScale(this)) {
                previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        // Every event is reported as consumed, whether or not a gesture is active.
        return true;
    }

    private boolean awayFromEdges(float x, float y) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // True only inside the display rectangle shrunk by edgeSlop on every side.
        return x >= edgeSlop && y >= edgeSlop
                && x <= metrics.widthPixels - edgeSlop && y <= metrics.heightPixels - edgeSlop;
    }

}
