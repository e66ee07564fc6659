/*
 * Drives ImageViewTouch with synthetic touch events on a 320 by 240 view that holds a bitmap of
 * the same size, and reads the results from its scale and image matrix. The touch helper advances
 * the shared time field before each event, so the delays passed in set every gesture's timing.
 * layOut gives each test a fresh view, and the expected numbers rest on the maximum zoom of 4 that
 * it checks.
 */
package com.mivorio.dev459376.app546895;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {

    private ImageViewTouch view;
    private long time = 1000;

    @Before
    public void layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageViewTouch(activity);
        view.setImageBitmap(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 240);
        assertEquals(4, view.getMaxZoom(), 0.001);
    }

    // Sends one event with a pointer at each x, y pair, some milliseconds after the last one.
    private void touch(int action, long after, float... xy) {
        time += after;
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Pointer ids equal their indexes, and for pointer down and up the index bits in the
        // action pick which pointer moved, as the pinch tests do.
        MotionEvent event = MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private void doubleTap() {
        // The 1000 ms gap keeps this tap from pairing with an earlier one; the second down comes
        // 100 ms after the first up, well inside the platform's default double-tap timeout.
        touch(MotionEvent.ACTION_DOWN, 1000, 160, 120);
        touch(MotionEvent.ACTION_UP, 50, 160, 120);
        touch(MotionEvent.ACTION_DOWN, 100, 160, 120);
        touch(MotionEvent.ACTION_UP, 50, 160, 120);
        // Advances looper time by 300 ms, so delayed work started by the tap runs before the scale
        // is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private float translationX() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void doubleTapsZoomInUpToTheMaximumThenBackToOne() {
        doubleTap();
        assertEquals(2, view.getScale(), 0.01);
        doubleTap();
        assertEquals(4, view.getScale(), 0.01);
        doubleTap();
        assertEquals(1, view.getScale(), 0.01);
    }

    @Test
    public void aScaleJustShortOfHalfTheMaximumStillTurnsBackAtTheMaximum() {
        // Doubling 1.9999999 gives just under 4, yet the expected result is 4, the maximum; at 4
        // itself the next scale is 1.
        assertEquals(4, view.getDoubleTapScale(1.9999999f, 4), 0.001);
        assertEquals(1, view.getDoubleTapScale(4, 4), 0);
    }

    @Test
    public void spreadingTwoFingersZoomsInUpToTheMaximum() {
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(MotionEvent.ACTION_DOWN, 0, 140, 120);
        touch(secondDown, 10, 140, 120, 180, 120);
        touch(MotionEvent.ACTION_MOVE, 10, 132, 120, 188, 120);
        // The fingers start 40 px apart (140 to 180) and move to 56 px apart (132 to 188); 56 / 40
        // gives the expected scale of 1.4.
        assertEquals(1.4, view.getScale(), 0.01);
        touch(MotionEvent.ACTION_MOVE, 10, 20, 120, 300, 120);
        touch(MotionEvent.ACTION_MOVE, 10, 0, 120, 319, 120);
        // Spans of 280 px and then 319 px would ask for about 7 and 8 times the start scale, so
        // the scale is held at the maximum of 4.
        assertEquals(view.getMaxZoom(), view.getScale(), 0.01);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 0, 120, 319, 120);
        touch(MotionEvent.ACTION_UP, 10, 0, 120);
        assertFalse(view.scaleStarted);
    }

    @Test
    public void aSecondFingerAtTheScreensEdgeStartsNoPinch() {
        touch(MotionEvent.ACTION_DOWN, 0, 110, 120);
        // The second finger lands at x = 1, one pixel from the left edge, and the first finger's
        // move must not start a pinch.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 110, 120, 1, 120);
        touch(MotionEvent.ACTION_MOVE, 10, 150, 120, 1, 120);
        assertFalse(view.scaleDetector.isInProgress());
        assertEquals(1, view.getScale(), 0.001);
    }

    @Test
    public void scrollsPanOnlyWhenZoomedAndFlingsGlideByTheDampedDistance() {
        touch(MotionEvent.ACTION_DOWN, 0, 160, 120);
        touch(MotionEvent.ACTION_MOVE, 10, 120, 120);
        touch(MotionEvent.ACTION_CANCEL, 10, 120, 120);
        assertEquals(0, translationX(), 0.01);

        view.zoomTo(2, 160, 120);
        // Zooming to 2 about x = 160 makes the 320 px image 640 px wide and keeps that point
        // fixed: 160 - 2 × 160 = -160.
        assertEquals(-160, translationX(), 0.01);
        touch(MotionEvent.ACTION_DOWN, 1000, 160, 120);
        touch(MotionEvent.ACTION_MOVE, 10, 130, 120);
        touch(MotionEvent.ACTION_MOVE, 10, 120, 120);
        touch(MotionEvent.ACTION_CANCEL, 10, 120, 120);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The drag of 40 px to the left, from 160 to 120, takes the translation from -160 to -200.
        assertEquals(-200, translationX(), 0.01);

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 120, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 170, 120, 0);
        // A fling with velocity 300 to the right is expected to move the image 100 px, from -200
        // to -100, within 600 ms of looper time.
        new ImageGestureListener(view).onFling(down, up, 300, 0);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(-100, translationX(), 0.5);
        // A fling past the image's edge stops with the edge at the view's.
        new ImageGestureListener(view).onFling(down, up, 900, 0);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, translationX(), 0.5);
    }
}
