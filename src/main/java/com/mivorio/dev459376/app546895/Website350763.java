/*
 * Hosts one WebView screen inside an action bar activity, showing a bundled asset page, a restored
 * session or a default page taken from a string resource. onCreate themes the action bar, sets up
 * cookie syncing and the WebView's clients and settings, then chooses which page to load. The
 * lifecycle callbacks forward to ActivityLifecycleHelper and also pause or resume the WebView and
 * cookie syncing. The back key walks WebView history before leaving the screen, and the refresh
 * menu item reloads the page; showProgress and hideProgress swap a spinner into that item once the
 * menu exists.
 */
package com.mivorio.dev459376.app546895;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website350763 extends SherlockActivity {
	
	/**
	 * Static, so all instances share it; onCreate uses it only to ask whether the "classic" style
	 * applies.
	 */
	private static StyleResolver styleResolver = new StyleResolver();
	/**
	 * Set in onCreateOptionsMenu and null until then, so showProgress and hideProgress do nothing
	 * before the menu exists.
	 */
	private MenuItem refreshItem;
	
	WebView webView;
	
	/**
	 * -1 means not yet resolved; onCreate fills it from ActionBarHelper and onStart passes it back
	 * each time the screen becomes visible.
	 */
	int themeId = -1;
	private int savedThemeId = -1;
	
	boolean pendingFlag = false;
	/**
	 * When true, onCreateOptionsMenu shows the spinner as soon as it finds the refresh item.
	 */
	boolean progressOnCreate = false;
	
	/**
	 * Read only in onCreate, so a later change has no effect on the WebView already configured.
	 */
	boolean geolocationEnabled = false;
	/**
	 * One flag drives four zoom and viewport settings in onCreate, so they are all on or all off
	 * together.
	 */
	private boolean zoomEnabled = true;
	
	// Calls a WebView method by name, ignoring it where the platform lacks it
	private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                // getMethod finds only public methods, and with no argument types given it matches
                // only a no-argument method such as WebView.onPause().
                Method method = WebView.class.getMethod(methodName);
                method.invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
	
	// Checks that a URL has no parent-directory segments, so it stays inside its asset folder
	private static boolean hasNoParentSegments(String url) {
		// getPathSegments returns decoded segments, so an encoded "%2E%2E" is compared as "..".
		for (String segment : Uri.parse(url).getPathSegments()) {
			// Splitting each segment on slash and backslash catches a ".." hidden inside one
			// segment, e.g. "a\..\b" gives the parts "a", "..", "b".
			for (String part : segment.split("[/\\\\]")) {
				// Tabs, newlines and carriage returns are removed before comparing, so "..\t" or
				// ".\n." still count as "..".
				if (part.replaceAll("[\\t\\n\\r]", "").equals("..")) {
					return false;
				}
			}
		}
		return true;
	}
	
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}
	
	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website350763);
		
		// Only resolves the theme when no earlier value was set.
		if (themeId == -1) {
			themeId = ActionBarHelper.getThemeId(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, styleResolver.isStyle(this, "classic"));
			ActionBarHelper.applyTheme(this, actionBar, themeId);
		}
		
		// Make sure the cookie manager is set up
		CookieSyncManager.createInstance(this);
		
		webView = (WebView) findViewById(R.id.webView1);
		// Each client receives this activity so it can call back into it.
		webView.setWebChromeClient(new Website350763ChromeClient(this));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new Website350763WebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Databases go under this app's own data directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// setPluginState exists only from API level 8, so it is set only above SDK 7.
		if(Build.VERSION.SDK_INT > 7){
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new Website350763DownloadListener(this));
		
		// Load order: a navigation-page extra wins, then saved WebView state, then the default URL
		// from resources.
		String startPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			startPage = intent.getStringExtra("com.mivorio.dev459376.app546895.NAVIGATION_PAGE");
		}
		// A page such as "/../x" fails the segment check and falls through to saved state or the
		// default page.
		if (startPage != null && !startPage.equals("")
				&& hasNoParentSegments("file:///android_asset/Website350763" + startPage)) {
			String url = "file:///android_asset/Website350763" + startPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			// Restores the history written by onSaveInstanceState.
			webView.restoreState(savedInstanceState);
		} else {
			
	            webView.loadUrl(getString(R.string.Website350763_webview_content));
	        
		}

		// Attached with SwipeDirection.NONE, so this screen takes no swipe navigation.
		ActivityLifecycleHelper.attachToLayout(this, (LinearLayout)findViewById(R.id.contentLayout), SwipeDirection.NONE);

		StartupHelper.init(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only dialog id 0 is built here; any other id goes to the base class.
		switch (id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.inflateMenu(inflater, menu);
		// Kept so showProgress and hideProgress can swap the item's action view later.
		refreshItem = menu.findItem(R.id.refresh);
		if (progressOnCreate) {
			showProgress();
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        // Consuming the key here stops the normal back handling, so onBackPressed and
	        // ActivityLifecycleHelper.onBackPressed run only when the page has no history.
	        return true;
	    }
	    // If it wasn't the Back key or there's no web page history, bubble up to the default
	    // system behavior (probably exit the activity)
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true; only the fallback to the base class can make it false.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			// Refresh reloads the current page rather than the start page.
			if (webView != null) webView.reload();
			break;
		default:
			if (ActionBarHelper.handleMenuItem(this, item)) {
				// handled as an action bar menu item
			} else {
				handled = super.onOptionsItemSelected(item);
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// The WebView is paused by reflection after the activity's own pause.
		invokeWebViewMethod("onPause");
		// getInstance relies on createInstance having run in onCreate; syncing stops while paused
		// and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes only the WebView's state; onCreate reads it back only when no navigation page
		// extra is given.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		// Reapplies the resolved theme each time the activity starts.
		ActionBarHelper.refreshActionBar(getSupportActionBar(), themeId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}

}
