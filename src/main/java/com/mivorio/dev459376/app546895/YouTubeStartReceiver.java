/*
 * Shows the activity's progress spinner when the service announces it is starting on the feed URL
 * in the shared static field.
 */
package com.mivorio.dev459376.app546895;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YouTubeStartReceiver extends BroadcastReceiver {

	final YouTubeActivityBase activity;
	
	public YouTubeStartReceiver(YouTubeActivityBase activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("URL");
		// A broadcast for another feed URL, or with no URL, is ignored.
		if (url != null && url.equals(YouTubeActivityBase.feedUrl)) {
			activity.showProgress();
		}
	}

}
