package com.mivorio.dev459376.app546895;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the screen's progress while a page loads; progressOnCreate keeps the request for a menu
 * that does not exist yet.
 */
public class Website350763WebViewClient extends WebViewClient {

	private final Website350763 activity;

	public Website350763WebViewClient(Website350763 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The flag is set before showProgress, so a menu built later still shows progress.
		activity.progressOnCreate = true;
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The flag is cleared, so a menu built later shows no progress.
		activity.progressOnCreate = false;
		activity.hideProgress();
	}

}
