/*
 * Tests the YouTube feed screen against a local FeedServer on the port of the configured feed URL,
 * with feed and item rows written and read through the app's content provider. Building the screen
 * may start a fetch service. Tests either inspect that start intent or hand it to
 * Start.runService, which runs the service until it stops itself, and then check the list, the
 * refresh item's progress view and the stored last_update. Whether a start fetches depends on how
 * long ago the stored feed was updated, which minutesAgo writes in the stored date format.
 */
package com.mivorio.dev459376.app546895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import youtube.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class YouTubeScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final String feedUrl = app.getString(R.string.YouTube350764_feed_url);
    /**
     * Set only by tests that call serve; stopServer frees its port after each test so the next
     * test can bind it.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(String... lines) throws Exception {
        File file = folder.newFile("videos.tsv");
        Files.write(file.toPath(), String.join("\n", lines).getBytes("UTF-8"));
        // The port comes from the feed URL resource, so the app's own requests reach this server.
        server = FeedServer.start(Uri.parse(feedUrl).getPort(), file.toPath());
    }

    /** A second feed screen, on another channel. */
    public static class OtherFeed extends YouTube350764 {
        @Override
        protected String getFeedUrl() {
            return "http://localhost:8765/feeds/videos.xml?channel_id=UCother";
        }
    }

    private YouTube350764 start() {
        YouTube350764 activity = Robolectric.buildActivity(YouTube350764.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Menu menu(YouTube350764 activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    // The stored form of the time the given minutes ago.
    private static String minutesAgo(int minutes) {
        // Formats the time the given number of minutes before now in the pattern these tests treat
        // as last_update's stored form; minutes * 60_000L is computed in long arithmetic.
        return DateFormatCache.getFormat("yyyy-MM-dd HH:mm:ss", false)
                .format(new Date(new Date().getTime() - minutes * 60_000L));
    }

    private long storeFeed(int minutesAgo) {
        ContentValues values = new ContentValues();
        values.put("link", feedUrl);
        values.put("last_update", minutesAgo(minutesAgo));
        // The provider's insert returns the new row's URI, and its last path segment is the row
        // id.
        return Long.parseLong(app.getContentResolver().insert(FeedContract.CONTENT_URI, values).getLastPathSegment());
    }

    private String lastUpdate(long feedId) {
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(FeedContract.CONTENT_URI, "" + feedId),
                null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow("last_update"));
        }
    }

    @Test
    public void listsTheFeedsVideosAndOpensATappedOne() throws Exception {
        // The list is expected to hold two of these three rows, and "Other" belongs to a different
        // channel.
        serve("UC350764\tvid1\tFirst\t2026-11-01T10:00:00+00:00\tOne",
                "UC350764\tvid2\tSecond\t2026-11-02T10:00:00+00:00\tTwo",
                "UCother\tvid3\tOther\t2026-11-03T10:00:00+00:00\tThree");
        YouTube350764 activity = start();
        // The menu is created before the fetch runs, so the check below sees the refresh item's
        // progress view removed once the fetch ends.
        Menu menu = menu(activity);
        Start.runService(shadowOf(app).getNextStartedService());

        ListView list = activity.getListView();
        assertEquals(2, list.getAdapter().getCount());
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.title);
        assertEquals("Second", title.getText().toString());
        assertNull(menu.findItem(R.id.refresh).getActionView());
        assertNotNull(DateUtils.parseDate(lastUpdate(activity.channelId)));

        // Clicking row 1, "Second", is expected to open that video's watch page through a VIEW
        // intent.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=vid2", watch.getDataString());
    }

    @Test
    public void fetchesOnlyFiveMinutesAfterTheLastUpdateOrOnRefresh() {
        // Updated 4 minutes ago, inside the five-minute window, so starting the screen must not
        // fetch.
        long feedId = storeFeed(4);
        YouTube350764 activity = start();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(activity.onOptionsItemSelected(menu(activity).findItem(R.id.refresh)));
        assertEquals(feedUrl, shadowOf(app).getNextStartedService().getStringExtra("URL"));

        ContentValues stale = new ContentValues();
        stale.put("last_update", minutesAgo(6));
        // At 6 minutes old the stored feed is stale, so a new start fetches it and passes the row
        // id as CHANNEL_ID.
        app.getContentResolver().update(FeedContract.CONTENT_URI, stale, "_id=?", new String[] {"" + feedId});
        start();
        assertEquals(feedId, shadowOf(app).getNextStartedService().getLongExtra("CHANNEL_ID", -1));
    }

    @Test
    public void aScreenThatResumesFetchesItsOwnFeedAgain() {
        ActivityController<YouTube350764> first = Robolectric.buildActivity(YouTube350764.class).setup();
        long feedId = first.get().channelId;
        first.pause();
        // Another feed screen runs its whole lifecycle while the first is paused; clearing the
        // started services then leaves only what the resume starts.
        Robolectric.buildActivity(OtherFeed.class).setup().pause().stop().destroy();
        shadowOf(app).clearStartedServices();
        first.resume();
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(feedUrl, fetch.getStringExtra("URL"));
        assertEquals(feedId, fetch.getLongExtra("CHANNEL_ID", -1));
        assertEquals(feedId, first.get().channelId);
    }

    @Test
    public void anUnreachableFeedEndsTheProgressAndKeepsTheItems() throws Exception {
        // Updated a minute ago, so only the refresh below starts a fetch.
        long feedId = storeFeed(1);
        ContentValues item = new ContentValues();
        item.put("channel_id", feedId);
        item.put("title", "Stored");
        item.put("video_id", "vid9");
        app.getContentResolver().insert(ItemContract.CONTENT_URI, item);
        YouTube350764 activity = start();
        Menu menu = menu(activity);
        activity.onOptionsItemSelected(menu.findItem(R.id.refresh));
        // No server was started in this test, so the fetch has nothing to reach.
        Start.runService(shadowOf(app).getNextStartedService());

        assertNull(menu.findItem(R.id.refresh).getActionView());
        assertEquals(1, activity.getListView().getAdapter().getCount());
        assertFalse(lastUpdate(feedId).isEmpty());
    }
}
