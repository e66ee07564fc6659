/*
 * Receives each pinch step; returning true makes the detector take the current event as its new
 * baseline.
 */
package com.mivorio.dev459376.app546895;

public interface TwoFingerGestureListener {

    public abstract boolean onScale(TwoFingerGestureDetector detector);
}
