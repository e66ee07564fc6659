package com.mivorio.dev459376.app546895;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>A helper class for swapping layouts.</p>
 */
public final class ViewReplacer {

	/**
	 * <p>Replaces a view with a newly inflated layout at the same position in its parent.</p>
	 *
	 * @param view view to replace
	 * @param layout layout resource to inflate in its place
	 * @return the inflated view, or null if the view, the inflater or the parent is missing
	 */
	public static View replaceWithLayout(final View view, final int layout) {
		// Stays null on any missing piece, so callers must check the result.
		View v = null;
		if (view != null) {
			// Get the layout inflater
			LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			if (inflater != null) {
				// Get the parent group
				ViewGroup vg = (ViewGroup) view.getParent();
				if (vg != null) {
					// Replace the view with the inflated layout
					int index = vg.indexOfChild(view);
					// The index is read before removal, so the new view takes the old slot;
					// removing first would give -1.
					vg.removeView(view);
					// attachToRoot is false so the parent's layout params apply without adding
					// twice; the explicit addView below places it.
					v = inflater.inflate(layout, vg, false);
					vg.addView(v, index);
				}
			}
		}
		return v;
	}

}
