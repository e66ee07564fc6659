package com.mivorio.dev459376.app546895;

/**
 * The owner of a slide view; it declares no members.
 */
public interface SlideHost {
}
