package com.mivorio.dev459376.app546895;

/**
 * A scale above 1 means the fingers spread, below 1 that they close.
 */
public interface ScaleGestureCallback {

    /**
     * Gets one pinch step: the scale factor since the last step and the pinch's focus.
     */
    boolean onScale(float scale, float focusX, float focusY);
}
