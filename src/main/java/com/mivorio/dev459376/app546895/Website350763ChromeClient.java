/*
 * Keeps the screen itself, not a copy of its flag, so each prompt reads the setting's current
 * value.
 */
package com.mivorio.dev459376.app546895;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers a page's geolocation prompt with the screen's geolocationEnabled setting.
 */
public class Website350763ChromeClient extends WebChromeClient {

	private final Website350763 activity;

	public Website350763ChromeClient(Website350763 activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The third argument, false, means the answer is not retained beyond the current page.
		callback.invoke(origin, activity.geolocationEnabled, false);
	}

}
