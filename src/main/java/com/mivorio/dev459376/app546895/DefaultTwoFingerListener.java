/*
 * Listener that accepts every scale step by returning true and does nothing else.
 */
package com.mivorio.dev459376.app546895;

public class DefaultTwoFingerListener implements TwoFingerGestureListener {

    @Override
    public boolean onScale(TwoFingerGestureDetector detector) {
        return true;
    }
}
