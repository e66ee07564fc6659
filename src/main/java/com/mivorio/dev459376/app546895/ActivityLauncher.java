/*
 * Starts screens from code, either from a ready intent or from a class named relative to the app
 * package. A named class that is an Activity is launched by intent; any other class is
 * instantiated and each of its declared runIntent methods is called with the activity. Both launch
 * paths call ActivityLifecycleHelper.prepare and then hand an IntentLaunchTask to schedule.
 * Reflection failures caught here are logged, not thrown.
 */
package com.mivorio.dev459376.app546895;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityLauncher {

    public static void launchIntent(Activity activity, Intent intent) {

        ActivityLifecycleHelper.prepare();
        ActivityLifecycleHelper.schedule(activity, new IntentLaunchTask(activity, intent));
    }

    public static void launchNamed(Activity activity, String className, String widgetName) {

        // A package name p and className "Main" give "p.Main", so only classes under the app
        // package can be named.
        String fullClassName = activity.getPackageName() + "." + className;
        try {
            Class clazz = Class.forName(fullClassName);
            if (Activity.class.isAssignableFrom(clazz)) {
                Intent intent = new Intent(activity, clazz);
                // With CLEAR_TOP, if the activity is already in the task, those above it are
                // closed rather than a new copy stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                ActivityLifecycleHelper.prepare();
                ActivityLifecycleHelper.schedule(activity, new IntentLaunchTask(activity, intent));
            } else {
                // Not an activity: instantiate it and call its "runIntent" methods
                Object instance = clazz.newInstance();
                Method[] allMethods = clazz.getDeclaredMethods();
                for (Method m : allMethods) {
                    String methodName = m.getName();
                    if (methodName.equals("runIntent")) {
                        try {
                            m.invoke(instance, new Object[]{activity});
                        } catch (InvocationTargetException e) {
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            String errorMessage = "Unknown class '" + fullClassName + "' for '" + widgetName + "' activity.";
            Log.e("ActivityLauncher", errorMessage);
        } catch (InstantiationException e) {
            Log.e("ActivityLauncher", "Cannot create '" + fullClassName + "'", e);
        } catch (IllegalAccessException e) {
            Log.e("ActivityLauncher", "Cannot create '" + fullClassName + "'", e);
        }
    }
}
