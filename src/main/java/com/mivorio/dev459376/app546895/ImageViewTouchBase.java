package com.mivorio.dev459376.app546895;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its image to the view (the base matrix) and applies the user's zoom and
 * pan on top of it (the second matrix).
 */
public class ImageViewTouchBase extends ImageView {

    /**
     * Bound to the Looper of the thread that creates the view.
     */
    final Handler handler = new Handler();

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array reused by getScale.
     */
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reset on every layout, so refitting does not build on the old fit.
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // Example: a 1000x500 image in a 500x500 view scales by min(0.5, 1) = 0.5 to 500x250
            // and is moved down 125.
            float scale = Math.min(getWidth() / width, getHeight() / height);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        }
        // The second matrix is kept, so zoom and pan survive a layout.
        setImageMatrix(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        // Base first, then the user's matrix, so zoom and pan act in view coordinates.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * The user's zoom; 1 shows the image fitted to the view.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // Equals the zoom only while the matrix has no rotation or skew; this class only scales
        // and translates.
        return values[Matrix.MSCALE_X];
    }

    /**
     * The zoom at which one pixel of the bitmap covers four of the screen's.
     */
    public float getMaxZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        // Example: 2000x1000 in 500x500 gives fit max(4, 2) = 4 and a maximum of 16. A 100x100
        // image gives 0.8, raised to 1.
        float fit = Math.max((float) drawable.getIntrinsicWidth() / getWidth(),
                (float) drawable.getIntrinsicHeight() / getHeight());
        return Math.max(1, fit * 4);
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        // Example: at zoom 2 with target 3, the post-scale is 1.5. The target is capped at the
        // maximum zoom.
        float deltaScale = Math.min(scale, getMaxZoom()) / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        RectF center = getCenter();
        // Brings the image back within the edges; panBy also pushes the new matrix to the view.
        panBy(center.left, center.top);
    }

    public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float startScale = getScale();
        // Example: 1 to 3 over 300 ms gives about 0.0067 per ms.
        float incrementPerMs = (scale - startScale) / durationMs;
        handler.post(new ZoomRunnable(this, durationMs, System.currentTimeMillis(), startScale, incrementPerMs,
                centerX, centerY));
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Moves the image, not the view's scroll position.
     */
    public void scrollBy(float x, float y) {
        panBy(x, y);
    }

    /**
     * The offsets that would center the image on an axis where it is smaller than the view, or
     * bring its edges to the view's where it leaves a gap, as left and top.
     */
    public RectF getCenter() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF(0, 0, 0, 0);
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDisplayMatrix().mapRect(rect);
        return new RectF(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()), 0, 0);
    }

    private static float offset(float start, float end, int viewSize) {
        if (end - start < viewSize) {
            // Example: an image 300 wide starting at 50 in a view 500 wide gets (500 - 300) / 2 -
            // 50 = 50.
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            // Example: an image 800 wide starting at 100 gets -100, closing the gap on the left.
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
