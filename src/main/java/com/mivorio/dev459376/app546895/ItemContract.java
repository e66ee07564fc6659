package com.mivorio.dev459376.app546895;

import android.net.Uri;

/**
 * The items table of FeedProvider: _id, channel_id, title, video_id, description, pubdate, thumb.
 */
public final class ItemContract {

	/**
	 * There is no id form: FeedProvider throws on items/{id}.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + FeedProvider.AUTHORITY + "/items");

}
