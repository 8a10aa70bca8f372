/*
 * Robolectric tests that launch MainActivity through Device, run real frames, and check layer
 * order, actions, tilt parallax, taps, stored sensitivities and the version notice. Each test runs
 * as a fresh process: newProcess clears the singletons before it, and leave closes any open
 * activity after it, which also saves settings through pause.
 */
package com.brimero.midnightcamp;

import static com.brimero.midnightcamp.Device.close;
import static com.brimero.midnightcamp.Device.launch;
import static com.brimero.midnightcamp.Device.runFrames;
import static com.brimero.midnightcamp.Device.tap;
import static com.brimero.midnightcamp.Device.tilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Frames enough for the eased offsets to reach the tilt. */
    private static final int SETTLE = 90;

    private ActivityController<MainActivity> app;

    @Before
    public void newProcess() {
        // Clearing both singletons makes the next launch reload settings and rebuild the scene as
        // a new process would; otherwise state from an earlier test would carry over.
        ReflectionHelpers.setStaticField(GameSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(SceneBuilder.class, "instance", null);
    }

    @After
    public void leave() {
        if (app != null) { close(app); }
    }

    /** Leaving the app saves the settings, so what a test stores for the next start goes in after this. */
    private void leaveProcess() {
        close(app);
        newProcess();
    }

    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, 0);
    }

    private static void assertPosition(Group layer, float x, float y) {
        assertEquals(x, layer.getX(), 0.1f);
        assertEquals(y, layer.getY(), 0.1f);
    }

    @Test
    public void startBuildsTheSceneIntoItsLayersInDrawingOrder() {
        app = launch();
        // Expected child counts per layer, in the same order as the layers below; detailLayer
        // stays empty.
        int[] actors = {1, 2, 2, 1, 1, 1, 9, 4, 2, 0, 1, 2, 1, 1};
        Group[] layers = {MainActivity.backgroundLayer, MainActivity.baseLayer, MainActivity.floatingLayer,
                MainActivity.sideLayer, MainActivity.bobbingLayer, MainActivity.upperLayer, MainActivity.mainLayer,
                MainActivity.swayLayer, MainActivity.frontSwayLayer, MainActivity.detailLayer, MainActivity.topGlowLayer,
                MainActivity.frontGlowLayer, MainActivity.smallGlowLayer, MainActivity.overlayLayer};
        for (int i = 0; i < layers.length; i++) {
            // Stage actor i must be layer i, which confirms the order of the addLayer calls.
            assertSame(layers[i], MainActivity.backgroundLayer.getStage().getActors().get(i));
            assertEquals(actors[i], layers[i].getChildren().size);
        }
    }

    @Test
    public void framesRunTheAttachedActions() {
        app = launch();
        // Both actors are picked by child index, so changing the order in which SceneBuilder adds
        // them breaks this test.
        Actor swayingSign = MainActivity.swayLayer.getChild(1);
        Actor flicker = MainActivity.frontGlowLayer.getChild(1);
        runFrames(SETTLE);
        assertTrue(swayingSign.getRotation() < 0);
        assertTrue(flicker.getColor().a < 1);
    }

    @Test
    public void comingBackBuildsTheSceneAgainInTheNewLayers() {
        app = launch();
        Group before = MainActivity.mainLayer;
        close(app);
        app = launch();
        assertNotSame(before, MainActivity.mainLayer);
        assertEquals(9, MainActivity.mainLayer.getChildren().size);
    }

    @Test
    public void tiltMovesEachLayerByItsFactorAndTheBackgroundStopsAtItsLimits() {
        app = launch();
        tilt(2, 1);
        runFrames(SETTLE);
        assertEquals(2, MainActivity.tiltX, 0);
        // With default sensitivities the offset is tilt times the layer factor times the
        // sensitivity, which is 4 horizontally and 2 vertically. Tilt 2,1 moves the background by
        // 2×15×4 = 120 and 1×15×2 = 30.
        assertPosition(MainActivity.backgroundLayer, 2 * 15 * 4, 15 * 2);
        assertPosition(MainActivity.baseLayer, 2 * 12 * 4, 12 * 2);
        // A negative factor moves the layer against the tilt, and a layer's two factors may
        // differ, as with topGlow's 5 and -3.
        assertPosition(MainActivity.mainLayer, -2 * 1.5f * 4, -1.5f * 2);
        assertPosition(MainActivity.topGlowLayer, 2 * 5 * 4, -3 * 2);

        tilt(20, -20);
        runFrames(SETTLE);
        // At tilt 20,-20 the background would reach 1200 and -600 but stops at 680 and -300. Base
        // has no limit and reaches 960 and -480.
        assertPosition(MainActivity.backgroundLayer, 680, -300);
        assertPosition(MainActivity.baseLayer, 20 * 12 * 4, -20 * 12 * 2);

        close(app);
        RuntimeEnvironment.setQualifiers("+land");
        app = launch();
        tilt(-20, 20);
        runFrames(SETTLE);
        assertTrue(MainActivity.isLandscape);
        // In landscape the background limit is 300 on both axes. Only magnitudes are checked, so
        // the direction of the movement is left open.
        assertEquals(300, Math.abs(MainActivity.backgroundLayer.getX()), 0.1f);
        assertEquals(300, Math.abs(MainActivity.backgroundLayer.getY()), 0.1f);
    }

    @Test
    public void tapInsideTheBoxTipsTheLayerAndOneOutsideDoesNot() {
        app = launch();
        Group upper = MainActivity.upperLayer;
        // Points are given in the layer's coordinates and turned into screen pixels, so the test
        // does not depend on screen size; 740,990 is the camera centre.
        Vector2 outside = upper.localToScreenCoordinates(new Vector2(740, 1490));
        Vector2 inside = upper.localToScreenCoordinates(new Vector2(740, 990));
        tap(app.get(), outside.x, outside.y);
        runFrames(30);
        assertEquals(0, upper.getRotation(), 0);

        tap(app.get(), inside.x, inside.y);
        float most = 0;
        // Sampling every frame catches the peak of the tip before it turns back, and the final
        // rotateTo(0) leaves exactly 0.
        for (int i = 0; i < 60; i++) {
            runFrames(1);
            most = Math.max(most, upper.getRotation());
        }
        assertTrue(most > 3);
        assertEquals(0, upper.getRotation(), 0);
    }

    @Test
    public void storedSensitivitiesSteerTheParallaxAndBothAtZeroFreezeIt() {
        stored().edit().putInt("mHortSensitivity", 1).putInt("mVertSensitivity", 3).commit();
        app = launch();
        tilt(2, 1);
        runFrames(SETTLE);
        // Sensitivities 1 and 3 give base offsets of 2×12×1 = 24 and 1×12×3 = 36.
        assertPosition(MainActivity.baseLayer, 2 * 12, 12 * 3);

        leaveProcess();
        stored().edit().putInt("mHortSensitivity", 0).putInt("mVertSensitivity", 0).commit();
        app = launch();
        tilt(2, 1);
        runFrames(SETTLE);
        assertEquals(2, MainActivity.tiltX, 0);
        // The tilt still arrives, but with both sensitivities at 0 every offset is 0.
        assertPosition(MainActivity.baseLayer, 0, 0);
    }

    @Test
    public void pauseSavesWhatTheNextStartLoads() {
        app = launch();
        // This is changed only in memory; the pause in leaveProcess writes it out.
        GameSettings.getInstance().verticalSensitivity = 5;
        leaveProcess();
        app = launch();
        assertEquals(5, stored().getInt("mVertSensitivity", 0));
        assertEquals(5, GameSettings.getInstance().verticalSensitivity);
    }

    @Test
    public void versionNoticeShowsOnceAfterAnOlderVersionAndItsButtonClosesIt() {
        app = launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.notice_close).performClick();
        assertFalse(notice.isShowing());
        assertEquals(2, stored().getInt("mCurAppVersion", 0));

        leaveProcess();
        app = launch();
        // The stored version now equals the package's, so no second dialog joins Robolectric's
        // list of shown dialogs.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        leaveProcess();
        // An older stored version brings the notice back on the next start.
        stored().edit().putInt("mCurAppVersion", 1).commit();
        app = launch();
        assertNotEquals(notice, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
