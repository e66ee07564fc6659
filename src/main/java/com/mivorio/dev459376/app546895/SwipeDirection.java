/*
 * Lists three swipe states: no swipe, or a swipe down or up.
 */
package com.mivorio.dev459376.app546895;

public enum SwipeDirection {

	NONE, DOWN, UP

}
