/*
 * Cubic ease-out: distance × (1 + (t/d − 1)³), so t=0 gives 0, t=d/2 gives 0.875 of distance and
 * t=d gives all of it.
 */
package com.mivorio.dev459376.app546895;

public final class EaseOutInterpolator {
    public static float easeOut(float elapsedTime, float distance, float duration) {
        float f = elapsedTime / duration - 1.0F;
        return 0.0F + distance * (1.0F + f * (f * f));
    }
}
