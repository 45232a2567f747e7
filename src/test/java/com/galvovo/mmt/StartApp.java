/*
 * Finds the launcher activity from the package's launch intent instead of naming a class, prints
 * the consent dialog's title and buttons if one shows, taps the button the tap property names,
 * then builds whatever activity was started and prints the URL its WebView loaded. It asserts
 * nothing; results only go to standard output.
 */
package com.galvovo.mmt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as a launcher does and prints what it shows:
 * mvn test -Dtest=StartApp [-Dtap=btn_enter|btn_exit]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this follows whichever
        // activity the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + text(dialog, "tv_title"));
            System.out.println("buttons: " + text(dialog, "btn_exit") + " | " + text(dialog, "btn_enter"));
            String tap = System.getProperty("tap");
            if (tap != null) {
                System.out.println("tap: " + tap);
                dialog.findViewById(id(tap)).performClick();
            }
        }
        // A tap that starts an activity leaves its intent queued here; with no tap, or after exit,
        // this is null.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            Activity shell = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs queued main-looper work so the shell's page load has happened.
            shadowOf(Looper.getMainLooper()).idle();
            View shown = ((ViewGroup) shell.findViewById(android.R.id.content)).getChildAt(0);
            if (shown instanceof WebView) {
                System.out.println("loaded: " + shadowOf((WebView) shown).getLastLoadedUrl());
            }
        } else if (main.isFinishing()) {
            System.out.println("the app closed");
        }
    }

    /**
     * Maps a view id name such as "btn_enter" to its resource number in the app's package;
     * getIdentifier gives 0 when no such id exists.
     */
    private static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static CharSequence text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText();
    }
}
