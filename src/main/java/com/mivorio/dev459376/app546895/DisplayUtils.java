package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * <p>A helper class for device screens.</p>
 */
public final class DisplayUtils {

	/**
	 * <p>Checks if screen is short.</p>
	 *
	 * @param context context
	 * @return true if short, false otherwise
	 */
	public static boolean isShortScreen(final Context context) {
		boolean isShort = false;

		// Get the display metrics
		DisplayMetrics metrics = new DisplayMetrics();
		if (context != null) {
			// An activity reports its window's display, otherwise the resource metrics are used.
			if (context instanceof Activity) {
				((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			} else {
				Resources res = context.getResources();
				// fall back to empty metrics when there are no resources
				metrics = new DisplayMetrics();
				if (res != null) {
					metrics = res.getDisplayMetrics();
				}
			}
		}

		if (context != null && metrics != null) {
			// A height of 500 pixels or less counts as short; 500 is short, 501 is not.
			isShort = metrics.heightPixels <= 500;
		}

		return isShort;
	}

}
