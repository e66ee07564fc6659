package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up the screens' action bars and the menu they share.
 */
public final class ActionBarHelper {

    /**
     * The theme that the manifest gives the screen, else the application's.
     */
    public static int getThemeId(Activity activity) {
        // 0 means the manifest gives the screen no theme. The fallback may itself be 0.
        int themeId = 0;
        try {
            // If the component is not found, 0 is kept and the application's theme is used.
            themeId = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return themeId != 0 ? themeId : activity.getApplicationInfo().theme;
    }

    /**
     * The app icon shows only in the classic style.
     */
    public static void setupActionBar(ActionBar actionBar, boolean homeAsUp, boolean classic) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        actionBar.setDisplayShowHomeEnabled(classic);
    }

    /**
     * Resolves the bar style against the activity, not the bar's themed context.
     */
    public static void applyTheme(Activity activity, ActionBar actionBar, int themeId) {
        setBackground(activity, actionBar, themeId);
    }

    /**
     * Applies the theme's bar background again, for a screen that comes back.
     */
    public static void refreshActionBar(ActionBar actionBar, int themeId) {
        if (actionBar != null) {
            // The bar's themed context resolves the attributes against the bar's own theme.
            setBackground(actionBar.getThemedContext(), actionBar, themeId);
        }
    }

    // The background is the one that the theme's action bar style names.
    private static void setBackground(Context context, ActionBar actionBar, int themeId) {
        // If the theme names no action bar style, the result is 0 and the background is left as it
        // is.
        TypedArray theme = context.obtainStyledAttributes(themeId, new int[] {R.attr.actionBarStyle});
        int styleId = theme.getResourceId(0, 0);
        // TypedArrays are pooled: each is read fully, then recycled, and never read afterwards.
        theme.recycle();
        if (styleId != 0) {
            TypedArray style = context.obtainStyledAttributes(styleId, new int[] {R.attr.background});
            Drawable background = style.getDrawable(0);
            style.recycle();
            if (background != null) {
                actionBar.setBackgroundDrawable(background);
            }
        }
    }

    /**
     * Adds the refresh item and one navigation item per screen.
     */
    public static void inflateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.shared_menu, menu);
    }

    /**
     * Opens the screen of a navigation item, whose id entry name is the screen's class name.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        // Items outside the navigation group, such as refresh, are left to the caller.
        if (item.getGroupId() != R.id.navigation) {
            return false;
        }
        // Throws Resources.NotFoundException for an id with no entry name.
        String className = activity.getResources().getResourceEntryName(item.getItemId());
        // A null title is passed on as the text "null".
        ActivityLauncher.launchNamed(activity, className, String.valueOf(item.getTitle()));
        return true;
    }
}
