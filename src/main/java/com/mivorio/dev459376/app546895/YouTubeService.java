/*
 * Handles each request on IntentService's worker thread, one at a time. It reads URL, CHANNEL_ID
 * and REMOVE_ITEMS_NOT_IN_FEED from the intent, broadcasts a start, downloads and parses the feed,
 * then writes the entries through the content resolver. The finished broadcast goes out after an
 * IO or parse failure as well, so listeners can end their progress.
 */
package com.mivorio.dev459376.app546895;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a YouTube video feed (Atom) and stores its entries as the items of one channel,
 * broadcasting when it starts and when it has finished.
 */
public class YouTubeService extends IntentService {

	static final String ACTION_STARTING = "com.mivorio.dev459376.app546895.intent.action.FEED_STARTING";
	static final String ACTION_PROCESSED = "com.mivorio.dev459376.app546895.intent.action.FEED_PROCESSED";

	public YouTubeService() {
		super("YouTubeService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("URL");
		// A missing id becomes -1, and items are then stored under channel_id -1.
		long channelId = intent.getLongExtra("CHANNEL_ID", -1);
		boolean removeItemsNotInFeed = intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false);

		broadcast(ACTION_STARTING, url, true);
		try {
			List<ContentValues> entries = fetch(url);
			store(channelId, entries, removeItemsNotInFeed);
		} catch (IOException e) {
			// A failed fetch keeps the stored items; the finished broadcast below still ends the progress.
		} catch (XmlPullParserException e) {
		}
		broadcast(ACTION_PROCESSED, url, false);
	}

	private void broadcast(String action, String url, boolean starting) {
		Intent intent = new Intent(action);
		// Each category on a broadcast must appear in a receiver's filter, so receivers must list
		// CATEGORY_DEFAULT.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("URL", url);
		intent.putExtra("STARTING", starting);
		sendBroadcast(intent);
	}

	private static List<ContentValues> fetch(String url) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any final status other than 200 becomes an IOException, which onHandleIntent
			// catches.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			try {
				return parse(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Tags are compared as "{namespace}local", the form built from the parser below.
	 */
	private static final String ATOM = "{http://www.w3.org/2005/Atom}";
	private static final String YT = "{http://www.youtube.com/xml/schemas/2015}";
	private static final String MEDIA = "{http://search.yahoo.com/mrss/}";

	// Reads each entry's yt:videoId, title, published, media:description and media:thumbnail url.
	private static List<ContentValues> parse(InputStream in) throws IOException, XmlPullParserException {
		List<ContentValues> entries = new ArrayList<ContentValues>();
		XmlPullParser parser = Xml.newPullParser();
		// With namespace processing off, getNamespace returns an empty string and no tag would
		// match these keys.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		ContentValues entry = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
				continue;
			}
			String tag = "{" + parser.getNamespace() + "}" + parser.getName();
			if (event == XmlPullParser.END_TAG) {
				if (tag.equals(ATOM + "entry")) {
					entries.add(entry);
					entry = null;
				}
			} else if (tag.equals(ATOM + "entry")) {
				// entry is non-null only between an entry's start and end tags, so the feed's own
				// title is ignored.
				entry = new ContentValues();
			} else if (entry != null && tag.equals(MEDIA + "thumbnail")) {
				entry.put("thumb", parser.getAttributeValue(null, "url"));
			} else if (entry != null && column(tag) != null) {
				// nextText leaves the parser on the element's end tag, which the loop skips. It
				// throws if the element holds child tags.
				entry.put(column(tag), parser.nextText());
			}
		}
		return entries;
	}

	private static String column(String tag) {
		if (tag.equals(YT + "videoId")) return "video_id";
		if (tag.equals(ATOM + "title")) return "title";
		if (tag.equals(ATOM + "published")) return "pubdate";
		if (tag.equals(MEDIA + "description")) return "description";
		return null;
	}

	// A video already stored for the channel is updated, not added again.
	private void store(long channelId, List<ContentValues> entries, boolean removeItemsNotInFeed) {
		ContentResolver cr = getContentResolver();
		String channel = Long.toString(channelId);
		List<String> args = new ArrayList<String>();
		args.add(channel);
		StringBuilder kept = new StringBuilder();
		for (ContentValues entry : entries) {
			String videoId = entry.getAsString("video_id");
			// channel_id is added to the values so that both the update and the insert set it.
			entry.put("channel_id", channelId);
			if (cr.update(ItemContract.CONTENT_URI, entry, "channel_id = ? AND video_id = ?",
					new String[] {channel, videoId}) == 0) {
				cr.insert(ItemContract.CONTENT_URI, entry);
			}
			// With three entries, kept becomes "?, ?, ?" and args holds the channel, then the
			// three ids, in placeholder order.
			kept.append(kept.length() == 0 ? "?" : ", ?");
			args.add(videoId);
		}
		if (removeItemsNotInFeed) {
			// Deletes this channel's rows whose video_id is not among the fetched entries; other
			// channels are untouched.
			cr.delete(ItemContract.CONTENT_URI, "channel_id = ? AND video_id NOT IN (" + kept + ")",
					args.toArray(new String[args.size()]));
		}
	}

}
