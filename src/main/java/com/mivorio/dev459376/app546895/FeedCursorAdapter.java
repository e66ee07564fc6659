/*
 * Binds rows of an items cursor to list rows and turns a tap into a view intent for that video's
 * watch page. The constructor sets itself as both the list's adapter and its click listener, so
 * the list is wired as soon as the object exists.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists a feed's items and opens a tapped video on YouTube.
 */
public class FeedCursorAdapter extends CursorAdapter implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final int itemLayout;

	public FeedCursorAdapter(Activity activity, Cursor cursor, ListView listView, int itemLayout) {
		// Flags 0 register no content observer and no automatic requery, so a changed table shows
		// only once a new cursor is supplied.
		super(activity, cursor, 0);
		this.activity = activity;
		this.itemLayout = itemLayout;
		listView.setAdapter(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(itemLayout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindText(view, R.id.title, cursor, "title");
		bindText(view, R.id.pubdate, cursor, "pubdate");
		bindText(view, R.id.description, cursor, "description");
	}

	/**
	 * getColumnIndexOrThrow throws if the column is absent, so the cursor's projection must
	 * include title, pubdate and description.
	 */
	private static void bindText(View view, int viewId, Cursor cursor, String column) {
		((TextView) view.findViewById(viewId)).setText(cursor.getString(cursor.getColumnIndexOrThrow(column)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem returns the cursor moved to this position, so video_id is read from the tapped
		// row.
		Cursor cursor = (Cursor) getItem(position);
		String videoId = cursor.getString(cursor.getColumnIndexOrThrow("video_id"));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
	}

}
