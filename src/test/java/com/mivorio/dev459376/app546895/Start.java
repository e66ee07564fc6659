/*
 * Makes no assertions: its output is what it prints and the PNG. The start intent comes from the
 * screen system property, resolved within the app's package, or else from the manifest's launcher
 * entry. Only the first service started during setup is run. YouTubeScreenTest also calls
 * runService to carry out feed fetches.
 */
package com.mivorio.dev459376.app546895;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=Start [-Dscreen=ClassName]` builds the
 * named screen (the manifest's launcher by default), runs the service that it started, prints its
 * title and what it shows, and saves the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            // The property holds a simple class name, so Website350763 becomes the package name
            // plus ".Website350763"; an unknown name makes Class.forName throw, which fails the
            // run.
            intent = new Intent(application, Class.forName(application.getPackageName() + "." + screen));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass, intent).setup();
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // Only the next started service is taken, so a second one started during setup would not
        // be run.
        Intent serviceIntent = shadowOf(application).getNextStartedService();
        if (serviceIntent != null) {
            runService(serviceIntent);
        }

        System.out.println("Screen: " + screenClass.getSimpleName());
        System.out.println("Title: " + activity.getTitle());
        View content = activity.findViewById(android.R.id.content);
        for (String line : shows(content)) {
            System.out.println(line);
        }

        // Drawing yields real pixels because the class runs in Robolectric's native graphics mode.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project root,
        // and the target folder must already exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved as target/start.png");
    }

    // Running a started service is the host's part; this waits until it stops itself.
    static void runService(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Service> serviceClass =
                (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Service service = Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
        // Waits at most 30 seconds (30_000_000_000 ns), polling every 50 ms; a service that never
        // calls stopSelf costs only the wait, because the loop ends without failing.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!shadowOf(service).isStoppedBySelf() && System.nanoTime() < deadline) {
            Thread.sleep(50);
        }
        // Runs any tasks queued on the main looper meanwhile, so their effects are in place before
        // the caller reads the screen.
        ShadowLooper.idleMainLooper();
        System.out.println("Ran service: " + serviceClass.getSimpleName());
    }

    /**
     * Walks the view tree depth first: a web view gives its last loaded URL, a list gives one line
     * per adapter row, and other groups recurse; a plain TextView outside a list adds nothing.
     */
    private static List<String> shows(View view) {
        List<String> lines = new ArrayList<>();
        if (view instanceof WebView) {
            lines.add("WebView loaded: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            lines.add("List rows: " + count);
            for (int i = 0; i < count; i++) {
                // Each row is built afresh with no view to reuse, and its texts are joined by " |
                // " into one line.
                lines.add("  " + String.join(" | ", texts(adapter.getView(i, null, list))));
            }
            // The empty view is printed only when there are no rows, since only then does the list
            // show it.
            if (count == 0 && list.getEmptyView() != null) {
                lines.add("  " + String.join(" | ", texts(list.getEmptyView())));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                lines.addAll(shows(group.getChildAt(i)));
            }
        }
        return lines;
    }

    /**
     * Collects the text of every TextView under view in depth-first order, including subclasses
     * such as buttons; other leaf views give nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
