/*
 * Builds, with an explicit intent, every activity the package manager resolves for the launcher
 * intent. It idles the main looper, prints a header with the class name and label, and walks the
 * content view tree depth first. Each view becomes one line, indented two spaces deeper than its
 * parent.
 */
package br.com.obtevia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a device's launcher does: every MAIN/LAUNCHER
 * activity of the manifest is created, started and resumed, and its screen is printed (views with
 * their ids and texts, a WebView with the URL it loaded). Not a test: the README's start command
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(context, info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // Idling lets work posted during setup, such as a WebView load, run before the screen
            // is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + info.activityInfo.name + ": " + info.loadLabel(context.getPackageManager()));
            // android.R.id.content holds only the views the activity set, so window decoration
            // stays out of the dump.
            print(activity.findViewById(android.R.id.content), "  ");
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // A view with a resource id prints it as #name, for example "TextView #downloads_empty".
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // An id made at run time names no resource.
            }
        }
        // INVISIBLE and GONE both print as hidden, and a hidden group still lists its children.
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            line.append(" loaded ").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
