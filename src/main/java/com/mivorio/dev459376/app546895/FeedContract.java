package com.mivorio.dev459376.app546895;

import android.net.Uri;

/**
 * The feeds table of FeedProvider: _id, title, link, last_update.
 */
public final class FeedContract {

	/**
	 * Append an id to target one feed; FeedProvider narrows to that row.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + FeedProvider.AUTHORITY + "/feeds");

}
