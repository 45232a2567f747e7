/*
 * Builds SecondActivity under Robolectric and checks that its WebView loaded the bundled start
 * page and that this page exists in the assets.
 */
package com.galvovo.mmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    @Test
    public void loadsStartPageFromConfig() throws Exception {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // Runs work queued on the main looper, so a load queued during setup has happened before
        // the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Cordova view is expected as the first child of the content view.
        WebView web = (WebView) content.getChildAt(0);
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("www/index.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("默默通"));
        }
    }
}
