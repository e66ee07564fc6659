/*
 * Inflates a layout supplied by a subclass into a parent view group. On short screens, for up or
 * down swipes, it also schedules a slide that moves the view off by its own height after twenty
 * seconds. Subclasses decide through hasLayout and getLayoutResId whether a view is built, and
 * receive it through onViewReady before it is attached. show reports whether a view was added.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AbstractSlideAnimator {

    protected void onPrepare(Activity activity) {
    }

    protected void onStart(Activity activity) {
    }

    protected void onFinish(Activity activity) {
    }

    protected abstract boolean hasLayout();

    protected abstract int getLayoutResId();

    boolean visible = false;
    private boolean started = false;
    SlideHost owner;

    public boolean show(Activity activity, ViewGroup parent, SwipeDirection direction) {

        boolean success = false;
        // With a null activity or parent nothing is inflated and show returns false.
        if (activity != null && parent != null) {
            success = false;
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            int layoutId = getLayoutResId();
            View view = null;
            if (hasLayout() && layoutInflater != null) {
                // Inflating with a null root returns the layout's top view unattached, so addView
                // below gives it the parent's default layout params.
                view = layoutInflater.inflate(layoutId, null);
                if (view != null)
                    onViewReady(activity, view);
            }

            if (view != null) {
                parent.addView(view);
                // Slide the view out of sight after a delay
                switch (direction) {
                    case DOWN:
                        // Only short screens get the slide; on others the view stays where it was
                        // added.
                        if (DisplayUtils.isShortScreen(activity)) {
                            Handler handler = new Handler();

                            // Y goes from 0 to 1.0 of the view's own height, so it ends one full
                            // height below its place while X stays put; the animation runs 500 ms,
                            // speeding up from rest.
                            TranslateAnimation slide = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                    1.0f);
                            slide.setDuration(500);
                            slide.setInterpolator(new AccelerateInterpolator(1));
                            slide.setAnimationListener(new ViewAnimationListener(view));

                            // new Handler() binds to the calling thread's looper, so show must run
                            // on a thread that has one; the runnable fires after 20000 ms, twenty
                            // seconds.
                            handler.postDelayed(new DelayedAnimationStarter(view, slide), 20000L);
                            success = true;
                        }
                        break;
                    case UP:
                        if (DisplayUtils.isShortScreen(activity)) {
                            Handler handler = new Handler();

                            // Same as DOWN but toward -1.0, so the view leaves upward by its own
                            // height.
                            TranslateAnimation slide = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                    -1.0f);
                            slide.setDuration(500);
                            slide.setInterpolator(new AccelerateInterpolator(1));
                            slide.setAnimationListener(new ViewAnimationListener(view));

                            handler.postDelayed(new DelayedAnimationStarter(view, slide), 20000L);
                        }
                        break;
                    default:
                        break;
                }
                // Any added view counts as success, whatever the direction and screen size.
                success = true;
            }
        }
        return success;
    }

    protected abstract boolean onViewReady(Activity activity, View view);

}
