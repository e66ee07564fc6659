/*
 * Robolectric tests of the Website350762 and Website350763 screens that read what the WebView did
 * through its shadow: the URL loaded at start, reload and back calls, and the refresh item's
 * progress view. Screens are built from intents so that extras such as the navigation page reach
 * them. The options menu is created on a MenuBuilder, so items can be picked without a window.
 * Asset pages sit in one folder per screen, named after its class.
 */
package com.mivorio.dev459376.app546895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static final String ASSETS = "file:///android_asset/";
    /**
     * Extra key for the page a screen opens instead of its index.html.
     */
    private static final String PAGE = "com.mivorio.dev459376.app546895.NAVIGATION_PAGE";

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs delayed UI tasks too, so nothing the screen scheduled for later is still waiting
        // when its web view is checked.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return activity;
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView1));
    }

    // Creates the options menu and picks an item, as the window does.
    static boolean pick(Activity activity, int itemId) {
        // MenuBuilder is the platform's internal Menu implementation; Menu itself is only an
        // interface, and the screen needs a real menu to fill.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    @Test
    public void launcherAndNavigationMenuOpenEachScreenOnItsStartPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(Website350762.class, launcher.getClass());
        assertEquals(ASSETS + "Website350762/index.html", web(launcher).getLastLoadedUrl());

        assertTrue(pick(launcher, R.id.Website350763));
        // Picking the item only records the started intent; the next screen is then built from
        // that intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Website350763.class.getName(), next.getComponent().getClassName());
        assertEquals(ASSETS + "Website350763/index.html", web(start(next)).getLastLoadedUrl());
    }

    @Test
    public void navigationPageOpensAnAssetPageUnlessItLeavesTheFolder() throws Exception {
        for (Class<?> screen : new Class<?>[] {Website350762.class, Website350763.class}) {
            String folder = ASSETS + screen.getSimpleName();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            // The intent is reused, and putExtra replaces the same key each time, so each start
            // sees one page; "/more.html" opens that file in the screen's folder.
            assertEquals(folder + "/more.html", web(start(intent.putExtra(PAGE, "/more.html"))).getLastLoadedUrl());
            // A ".." that climbs out of the folder makes the screen fall back to its index.html.
            assertEquals(folder + "/index.html", web(start(intent.putExtra(PAGE, "/../x/more.html"))).getLastLoadedUrl());
            // A percent-encoded character between the dots must not hide the climb either, and the
            // fallback is the same.
            assertEquals(folder + "/index.html", web(start(intent.putExtra(PAGE, "/.%09./more.html"))).getLastLoadedUrl());
        }
    }

    @Test
    public void refreshReloadsAndPageLoadsShowProgressOnIt() throws Exception {
        Website350762 activity = (Website350762) start(new Intent(RuntimeEnvironment.getApplication(), Website350762.class));
        ShadowWebView web = web(activity);
        assertTrue(pick(activity, R.id.refresh));
        assertEquals(1, web.getReloadInvocations());

        // A page that starts before the menu exists shows progress once the refresh item is found.
        web.getWebViewClient().onPageStarted(activity.webView, ASSETS + "Website350762/more.html", null);
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // The action view on the refresh item is what shows progress, and a page that has started
        // but not finished keeps it set.
        assertNotNull(menu.findItem(R.id.refresh).getActionView());
        web.getWebViewClient().onPageFinished(activity.webView, ASSETS + "Website350762/more.html");
        assertFalse(activity.progressOnCreate);
        assertNull(menu.findItem(R.id.refresh).getActionView());
    }

    @Test
    public void backWalksTheHistoryBeforeLeaving() throws Exception {
        Website350762 activity = (Website350762) start(new Intent(RuntimeEnvironment.getApplication(), Website350762.class));
        web(activity).pushEntryToHistory(ASSETS + "Website350762/index.html");
        web(activity).pushEntryToHistory(ASSETS + "Website350762/more.html");
        // With history present, the back key is consumed by going back once, and the screen stays
        // open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Called directly rather than through the key, onBackPressed is expected to finish the
        // screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
