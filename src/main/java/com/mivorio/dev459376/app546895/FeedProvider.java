/*
 * Serves two SQLite tables, feeds and items, through three URI patterns: the feed list, one feed
 * by id, and the item list. Each operation maps the URI to a table. For a single-feed URI it puts
 * an _id filter ahead of any caller selection and places the id first among the arguments.
 * Inserting a feed first looks up its link.
 */
package com.mivorio.dev459376.app546895;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the feeds and their items in SQLite.
 */
public class FeedProvider extends ContentProvider {

	static final String AUTHORITY = "com.mivorio.dev459376.app546895.feeds";

	private static final int FEEDS = 1;
	private static final int FEED_ID = 2;
	private static final int ITEMS = 3;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, "feeds", FEEDS);
		matcher.addURI(AUTHORITY, "feeds/#", FEED_ID);
		matcher.addURI(AUTHORITY, "items", ITEMS);
	}

	private SQLiteOpenHelper helper;

	private static final class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// onUpgrade is empty, so raising this version would leave existing tables unchanged.
			super(context, "feeds.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// link is UNIQUE, so a second row with the same link cannot be inserted; insert()
			// looks it up beforehand.
			db.execSQL("CREATE TABLE feeds (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, link TEXT UNIQUE, last_update TEXT)");
			db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, video_id TEXT, description TEXT, pubdate TEXT, thumb TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		switch (matcher.match(uri)) {
		case FEEDS:
		case FEED_ID:
			return "feeds";
		case ITEMS:
			return "items";
		default:
			// Any other URI, such as items/5, throws IllegalArgumentException.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	// A feed URI with an id narrows the selection to that row; its id comes first in the args.
	private static String where(Uri uri, String selection) {
		if (matcher.match(uri) != FEED_ID) {
			return selection;
		}
		// For feeds/7 with selection "title = ?", this gives "_id = ? AND (title = ?)"; the
		// parentheses keep an OR in the caller's selection inside the id filter.
		return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (matcher.match(uri) != FEED_ID) {
			return selectionArgs;
		}
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		// For feeds/7 with args ["News"], the result is ["7", "News"], matching the placeholder
		// order that where builds.
		args[0] = Long.toString(ContentUris.parseId(uri));
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, count);
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null, sortOrder);
	}

	/**
	 * A feed whose link is already stored is not added again: its row's URI is returned.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = table(uri);
		if (table.equals("feeds")) {
			Cursor cursor = db.query("feeds", new String[] {"_id"}, "link = ?",
					new String[] {values.getAsString("link")}, null, null, null);
			try {
				if (cursor.moveToFirst()) {
					// The URI is built on FeedContract.CONTENT_URI, not on the URI that was passed
					// in.
					return ContentUris.withAppendedId(FeedContract.CONTENT_URI, cursor.getLong(0));
				}
			} finally {
				cursor.close();
			}
		}
		long id = db.insert(table, null, values);
		// SQLiteDatabase.insert returns -1 on failure, which the caller receives as null.
		return id == -1 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, where(uri, selection),
				whereArgs(uri, selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

}
