/*
 * Robolectric tests for app helpers, each run on a built Website350762 screen:
 * ActivityLauncher.launchNamed on a class that is not an activity and on an unknown name, the
 * dialog that the first start shows, an AbstractSlideAnimator subclass added to the content layout
 * and hidden on a timer, and ViewReplacer swapping a view in place. Widget and the first test
 * share the static runs list.
 */
package com.mivorio.dev459376.app546895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    /**
     * Records which Widget methods ran; it is static and not reset between tests, so the test that
     * reads it clears it first.
     */
    static final List<String> runs = new ArrayList<>();

    /** Not an activity: launchNamed calls each of its runIntent methods, also after one throws. */
    static class Widget {
        void runIntent(Activity activity) {
            runs.add("activity");
            throw new IllegalStateException("caught by launchNamed");
        }

        void runIntent(Object activity) {
            runs.add("object");
        }

        void other(Activity activity) {
            runs.add("other");
        }
    }

    private static Activity screen() {
        Activity activity = Robolectric.buildActivity(Website350762.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so their effects are in place
        // before any check.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void launchNamedRunsNonActivitiesAndIgnoresUnknownClasses() {
        Activity activity = screen();
        runs.clear();
        ActivityLauncher.launchNamed(activity, "AppPartsTest$Widget", "widget");
        // Sorted so the check does not depend on the order the two overloads ran in; other must
        // not appear, since its name is not runIntent.
        runs.sort(null);
        assertEquals(List.of("activity", "object"), runs);
        ActivityLauncher.launchNamed(activity, "NoSuchScreen", "missing");
        // An unknown class name must neither throw nor start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startupDialogShowsOnTheFirstStartOnly() {
        screen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Clears the recorded dialogs, so a null from the second start means that start showed
        // none.
        ShadowDialog.reset();
        screen();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A slide view with a layout, as AbstractSlideAnimator's subclasses give one. */
    static class Banner extends AbstractSlideAnimator {
        View ready;

        @Override
        protected boolean hasLayout() {
            return true;
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.youtube_item;
        }

        @Override
        protected boolean onViewReady(Activity activity, View view) {
            ready = view;
            return true;
        }
    }

    @Test
    public void slideViewIsAddedAndOnAShortScreenSlidesAwayAfterTwentySeconds() {
        Activity activity = screen();
        LinearLayout layout = activity.findViewById(R.id.contentLayout);
        Banner banner = new Banner();
        // Without a layout to add to, show returns false.
        assertFalse(banner.show(activity, null, SwipeDirection.DOWN));

        // A precondition: the timed slide-away checked below is expected on a short screen.
        assertTrue(DisplayUtils.isShortScreen(activity));
        assertTrue(banner.show(activity, layout, SwipeDirection.DOWN));
        assertSame(banner.ready, layout.getChildAt(layout.getChildCount() - 1));
        // After 19 s the view is still visible and 2 s later, 21 s in all, it is gone, so the
        // slide-away falls between them, at twenty seconds.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, banner.ready.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.ready.getVisibility());
    }

    @Test
    public void viewReplacerPutsTheNewLayoutAtTheOldIndex() {
        Activity activity = screen();
        LinearLayout layout = activity.findViewById(R.id.contentLayout);
        TextView first = new TextView(activity);
        // Index 0 pushes the content layout's only other child, the web view, to index 1; the
        // replacement must keep that index, not go to 0 or to the end.
        layout.addView(first, 0);
        View webView = layout.getChildAt(1);
        View replaced = ViewReplacer.replaceWithLayout(webView, R.layout.youtube_item);
        assertSame(replaced, layout.getChildAt(1));
        assertEquals(2, layout.getChildCount());
        assertSame(first, layout.getChildAt(0));
    }
}
