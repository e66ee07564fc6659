/*
 * Subclass of SwipeHandler whose four overrides each return a constant, so swiping stays disabled,
 * touches are never intercepted and no swipe is reported as handled.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>Handler implementation that does nothing.</p>
 */
public final class NoOpSwipeHandler extends SwipeHandler {

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected boolean shouldInterceptTouch(final Activity source, final View target) {
		return false;
	}

	@Override
	public boolean onSwipe(final Activity source, final ViewGroup target, final SwipeDirection direction) {
		return false;
	}

	@Override
	protected int getOrientation() {
		// ORIENTATION_UNDEFINED is the Android Configuration value for no particular orientation.
		return Configuration.ORIENTATION_UNDEFINED;
	}

}
