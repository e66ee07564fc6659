package com.mivorio.dev459376.app546895;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download to the system, which picks an app for its URL and MIME type.
 */
public class Website350763DownloadListener implements DownloadListener {

	private final Website350763 activity;

	public Website350763DownloadListener(Website350763 activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Sets both together, as setData alone would clear the type.
		intent.setDataAndType(Uri.parse(url), mimetype);
		// Throws ActivityNotFoundException if no app handles the URL and type.
		activity.startActivity(intent);
	}

}
