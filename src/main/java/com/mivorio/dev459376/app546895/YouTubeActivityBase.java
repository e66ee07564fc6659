/*
 * Base activity for a list screen that shows the cached items of one YouTube feed and refreshes
 * them through YouTubeService. onCreate and onResume copy the subclass's feed URL into the static
 * feedUrl, register the start receiver and call requestFeed. requestFeed finds or creates the feed
 * row, takes its id as channelId and starts the service when the row's last update is missing,
 * unreadable or more than five minutes old, or when the user asks to refresh.
 * YouTubeResponseReceiver then reloads the item cursor into the adapter and stamps the update
 * time, and onPause unregisters both receivers and stops the service.
 */
package com.mivorio.dev459376.app546895;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.Date;

public abstract class YouTubeActivityBase extends SherlockActivity {
	
	/**
	 * -1 means not yet resolved; onCreate fills it and onStart passes it on.
	 */
	int themeId = -1;
	
	/**
	 * Static, so the receivers compare broadcast URLs against the feed of the most recently
	 * created or resumed activity.
	 */
	static String feedUrl;
	
	/**
	 * Managed cursor over this channel's items; reloadCursor replaces it and the response receiver
	 * hands it to the adapter.
	 */
	Cursor cursor = null;
	/**
	 * Stays -1 until requestFeed finds the feed row, and keeps its old value when no row comes
	 * back.
	 */
	long channelId = -1;
	
	private YouTubeStartReceiver startReceiver;
	/**
	 * While this is non-null a fetch is in progress and requestFeed does nothing.
	 */
	private YouTubeResponseReceiver responseReceiver;
	
	private MenuItem refreshItem;
	/**
	 * Remembers a showProgress call made before the menu existed, so onCreateOptionsMenu can show
	 * the spinner later.
	 */
	private boolean progressPending;
	
	protected abstract String getFeedUrl();
	protected abstract ListView getListView();
	protected abstract FeedCursorAdapter getFeedAdapter();
	protected abstract void setFeedAdapter(FeedCursorAdapter adapter);
	protected abstract int getItemLayout();
	/**
	 * Called from every hideProgress, including the one in onPause, not only after a fetch
	 * finishes.
	 */
	protected abstract void onFeedLoaded();
	protected abstract void clearOldItems();
	protected abstract boolean useClassicStyle();
	
	private void registerStartReceiver() {
		// The null check keeps repeated onResume calls from registering a second receiver.
		if (startReceiver == null) {
			IntentFilter filter = new IntentFilter(YouTubeService.ACTION_STARTING);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new YouTubeStartReceiver(this);
			registerReceiver(startReceiver, filter);
		}
	}
	
	final void reloadCursor() {
		ContentResolver cr = getContentResolver();
		String[] projection = new String[] {"_id", "title", "video_id", "description", "pubdate", "thumb"};
	    String[] selectionArgs = new String[] {Long.toString(channelId)};
		// The previous cursor is released before the new query so the activity never manages two
		// cursors.
		if (cursor != null) {
			stopManagingCursor(cursor);
			cursor.deactivate();
			cursor = null;
		}
		// Only items whose channel_id matches channelId are read; while channelId is -1 the
		// argument is "-1".
		cursor = cr.query(
				ItemContract.CONTENT_URI,
				projection,
				"channel_id = ?",
				selectionArgs,
				null
				);
		
		startManagingCursor(cursor);
	}
	
	public final void requestFeed(boolean forceUpdate) {
		
		if (responseReceiver == null) {
			// With a null or empty feed URL nothing is fetched and no receiver is registered.
			if (feedUrl != null && !feedUrl.equals("")) {
				
				boolean forcedRefresh = forceUpdate;
				
				ContentResolver cr = getContentResolver();
				
				ContentValues fVals = new ContentValues();
				fVals.put("title", feedUrl);
				fVals.put("link", feedUrl);
				// The insert's returned URI identifies the feed row, and its id becomes channelId.
				Uri feedUri = cr.insert(FeedContract.CONTENT_URI, fVals);
				String currentDate = DateUtils.getCurrentDate();
				Cursor feedCursor = cr.query(
						feedUri,
						null,
						null,
						null,
						null
						);
				
				if (feedCursor != null) {
					if (feedCursor.moveToFirst()) {
						
						channelId = ContentUris.parseId(feedUri);
						
						String lastUpdate;
						
						// A manual refresh skips the age check entirely.
						if (forcedRefresh == false) {
						
							int feedLastUpdateColumn = feedCursor.getColumnIndexOrThrow("last_update");
							lastUpdate = feedCursor.getString(feedLastUpdateColumn);
							
							if (lastUpdate != null && !lastUpdate.equals("")) {
								
								// Valid last update existed, parse the date and compare to current date
								Date oldDate = DateUtils.parseDate(lastUpdate);
								if (oldDate != null) {
									// Add 5 minutes on to last update and compare to current time
				
									Calendar cal = Calendar.getInstance();
									cal.setTime(oldDate);
									// Example: last update 10:00 becomes 10:05; at 10:03 compareTo
									// gives a positive result and nothing is fetched, at 10:06 it
									// is negative and a refresh starts, and at exactly 10:05 the
									// result is 0, so no refresh yet.
									cal.add(Calendar.MINUTE, 5);
									Date timeToBeNewerThan = cal.getTime();
									
									// Compare new time to current one, if it is older than current time, say we need to refresh
									Date newDate = DateUtils.parseDate(currentDate);
									// Stays -1 when the current date cannot be parsed, so that
									// case also triggers a refresh.
									int result = -1;
									if (timeToBeNewerThan != null && newDate != null) {
										result = timeToBeNewerThan.compareTo(newDate);
									}
									if (result < 0) {
										forcedRefresh = true;
									}
								} else {
									// A stored date that cannot be parsed is treated as stale.
									forcedRefresh = true;
								}
								
							} else {
								// Valid last update was not found
								forcedRefresh = true;
							}
						} else {
							lastUpdate = "";
						}
						
						feedCursor.close();

					} else {
						// With no feed row, nothing is fetched even when the user asked to
						// refresh.
						forcedRefresh = false;
					}
				} else {
					forcedRefresh = false;
				}
								
				if (forcedRefresh) {
					// Old items are cleared only for an automatic refresh of stale data, not when
					// the user pressed refresh.
					if (forceUpdate == false) clearOldItems();
					IntentFilter filter = new IntentFilter(YouTubeService.ACTION_PROCESSED);
				    filter.addCategory(Intent.CATEGORY_DEFAULT);
				    responseReceiver = new YouTubeResponseReceiver(this);
				    // Registered before the service starts so the completion broadcast can't be
				    // missed.
				    registerReceiver(responseReceiver, filter);
				    
				    // Clear the last update date before the service starts
				    ContentValues vals = new ContentValues();
				    vals.put("last_update", "");
				    // The date is blanked first so that a fetch stopped early, for example by
				    // onPause, counts as stale on the next requestFeed.
				    cr.update(FeedContract.CONTENT_URI, vals, "_id=?", new String[] {channelId + ""});
					
				    Intent intent = new Intent(this, YouTubeService.class);
					intent.putExtra("URL", feedUrl);
					intent.putExtra("CHANNEL_ID", channelId);
					intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
					startService(intent);
				} else {
					// responseReceiver is always null at this point, so this call does nothing.
					unregisterResponseReceiver();
				}
			}
		}
		
	}
	
	protected final void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}
	
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
			// The pending flag is cleared only once the spinner is really shown.
			progressPending = false;
		} else {
			progressPending = true;
		}
	}
	
	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
		// onFeedLoaded runs even when there is no menu item to update.
		onFeedLoaded();
		progressPending = false;
	}
	
	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be set before requestFeed, which reads the static field.
		feedUrl = getFeedUrl();
		
		if (themeId == -1) {
			themeId = ActionBarHelper.getThemeId(this);
		}
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, useClassicStyle());
			ActionBarHelper.applyTheme(this, actionBar, themeId);
		}
		
		registerStartReceiver();
		// Runs before reloadCursor so channelId is known when the item query is built.
		requestFeed(false);
		
	    // Without a feed URL no cursor or adapter is created.
	    if (feedUrl != null && !feedUrl.equals("")) {
	    	reloadCursor();
			setFeedAdapter(new FeedCursorAdapter(this, cursor, getListView(), getItemLayout()));
	    }
	    
		ActivityLifecycleHelper.attachToDefaultLayout(this, (LinearLayout)findViewById(R.id.contentLayout));
		
		StartupHelper.init(this);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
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
		ActionBarHelper.inflateMenu(inflater, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// Applies a spinner requested before the menu existed.
		if (progressPending) {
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
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			// Passing true bypasses the five-minute check, but still does nothing while a fetch is
			// in progress.
			requestFeed(true);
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
		
		// Both receivers are dropped while paused; onResume registers the start receiver again.
		if (startReceiver != null) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}
		
		unregisterResponseReceiver();
		// Also clears any pending spinner so it does not reappear on the next menu creation.
		hideProgress();
		
		Intent intent = new Intent(this, YouTubeService.class);
		// Stopping the service ends the fetch; since last_update was blanked, the next requestFeed
		// fetches again.
		stopService(intent);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityLifecycleHelper.onResume(this);
		// Re-read because another instance may have overwritten the shared static feed URL while
		// this one was in the background.
		feedUrl = getFeedUrl();
		registerStartReceiver();
		requestFeed(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		ActionBarHelper.refreshActionBar(getSupportActionBar(), themeId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
	}

}
