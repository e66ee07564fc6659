/*
 * Receives service broadcasts for the activity that registered it and ends a feed refresh. A
 * broadcast marked as starting shows the spinner, while a finished one for the current feedUrl
 * hides it, reloads the item cursor into the adapter, unregisters this receiver so requestFeed can
 * run again and records the update time for the five-minute check.
 */
package com.mivorio.dev459376.app546895;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

public class YouTubeResponseReceiver extends BroadcastReceiver {

	final YouTubeActivityBase activity;
	
	public YouTubeResponseReceiver(YouTubeActivityBase activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("URL");
		boolean starting = intent.getBooleanExtra("STARTING", false);
		
		// An ACTION_STARTING broadcast shows the spinner without checking the URL.
		if (intent.getAction().equals(YouTubeService.ACTION_STARTING)) {
			activity.showProgress();
		} else {
			
			// Broadcasts for any other feed URL are ignored.
			if (url != null && url.equals(YouTubeActivityBase.feedUrl)) {
				
				if (starting) {
					activity.showProgress();
				} else {
					activity.hideProgress();
					activity.reloadCursor();
					FeedCursorAdapter adapter = activity.getFeedAdapter();
					if (adapter != null) {
						adapter.changeCursor(activity.cursor);
						adapter.notifyDataSetChanged();
					}
					// Unregistering clears responseReceiver, which lets requestFeed start another
					// fetch.
					activity.unregisterResponseReceiver();
					
					// Record the time of this update
					String currentDate = DateUtils.getCurrentDate();
					ContentResolver cr = activity.getContentResolver();
				    ContentValues vals = new ContentValues();
				    vals.put("last_update", currentDate);
				    // Written last, so the five-minute window counts from when the items were
				    // loaded.
				    cr.update(FeedContract.CONTENT_URI, vals, "_id=?", new String[] {activity.channelId + ""});
				}
			}
		}

	}

}
