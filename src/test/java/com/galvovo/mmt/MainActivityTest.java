/*
 * Drives MainActivity under Robolectric through its consent flow: each test builds a fresh
 * activity with launch(), reads the dialog Robolectric last showed, then checks the "privacy" key
 * through dataUtils, the started intent through assertStartedSecond and the Application the
 * location SDK kept through locationApplication. The tests rely on each one starting with no
 * stored key and no shown dialog.
 */
package com.galvovo.mmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hdgq.locationlib.LocationOpenApi;
import com.utils.dataUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * dataUtils opens one preference file for the whole app, so this context sees what the
     * activity stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static MainActivity launch() {
        // setup() runs the activity through create, start and resume, so a dialog shown during
        // creation is already showing when a test looks for it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void assertStartedSecond(MainActivity activity) {
        // The flow should start SecondActivity and finish this activity in the same step.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The Application that the location SDK was last started with. */
    private static Object locationApplication() throws Exception {
        // The field is static and read with get(null); it may still hold an Application from an
        // earlier test, so callers compare identity with this activity's Application instead of
        // testing for null.
        Field kept = LocationOpenApi.class.getDeclaredField("application");
        kept.setAccessible(true);
        return kept.get(null);
    }

    @Test
    public void firstLaunchShowsConsentDialog() {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("默默通隐私政策说明与用户协议",
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("\n 1. 适用范围"));
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The width is 90% of the screen, cut toward zero by the cast: a 1081-pixel screen gives
        // 972.
        assertEquals((int) (screenWidth * 0.9), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void agreeStoresConsentAndOpensWebShell() throws Exception {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_enter).performClick();
        // dataUtils stores values as strings, so consent reads back as "1".
        assertEquals("1", dataUtils.get(app, "privacy", null));
        assertSame(activity.getApplication(), locationApplication());
        assertStartedSecond(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitStoresNothingAndAsksAgain() throws Exception {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // get returns the given default, here null, because the key was never put.
        assertNull(dataUtils.get(app, "privacy", null));
        // Without consent the location SDK is never started.
        assertNotSame(activity.getApplication(), locationApplication());

        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchSkipsDialogOnlyForStoredOne() throws Exception {
        dataUtils.put(app, "privacy", "1");
        MainActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertStartedSecond(activity);
        // The location SDK is started on this launch too.
        assertSame(activity.getApplication(), locationApplication());

        // Only "1" counts as consent in these tests: a stored "2" brings the dialog back.
        dataUtils.put(app, "privacy", "2");
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
