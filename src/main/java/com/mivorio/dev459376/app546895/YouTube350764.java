/*
 * Answers the hooks of the base YouTube screen: its list, feed URL, row layout, adapter slot and
 * classic-style check. It also deletes this channel's stored items when asked. The base does the
 * loading and holds channelId.
 */
package com.mivorio.dev459376.app546895;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's YouTube screen: the videos of the feed that string YouTube350764_feed_url names.
 */
public class YouTube350764 extends YouTubeActivityBase {

	private static StyleResolver styleResolver = new StyleResolver();

	private ListView listView;
	private TextView emptyView;
	private FeedCursorAdapter feedAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set first, so the base finds the list and the content layout.
		setContentView(R.layout.youtube350764);
		listView = (ListView) findViewById(R.id.listView);
		emptyView = (TextView) findViewById(R.id.emptyView);
		// The empty view shows while the list has no rows; onFeedLoaded changes its text to
		// no_videos.
		listView.setEmptyView(emptyView);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getFeedUrl() {
		return getString(R.string.YouTube350764_feed_url);
	}

	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	protected FeedCursorAdapter getFeedAdapter() {
		return feedAdapter;
	}

	@Override
	protected void setFeedAdapter(FeedCursorAdapter adapter) {
		feedAdapter = adapter;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.youtube_item;
	}

	@Override
	protected void onFeedLoaded() {
		emptyView.setText(R.string.no_videos);
	}

	@Override
	protected void clearOldItems() {
		// Deletes every item row of this channel, whatever the feed holds.
		getContentResolver().delete(ItemContract.CONTENT_URI, "channel_id = ?", new String[] {Long.toString(channelId)});
	}

	@Override
	protected boolean useClassicStyle() {
		return styleResolver.isStyle(this, "classic");
	}

}
