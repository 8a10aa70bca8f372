/*
 * Drives MainActivity under Robolectric as a user and sensor would. launch registers an
 * accelerometer, builds the activity and waits one frame. tilt and tap inject sensor and touch
 * events, and runFrames waits on libGDX's frame id, failing after ten seconds. start reads the
 * tilt, tap and landscape properties and prints the layers and settings.
 */
package com.brimero.midnightcamp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

/**
 * Stand-in for the phone (not app code): it starts MainActivity under Robolectric as the launcher
 * does, with an accelerometer and a touch screen, runs frames for about two seconds and prints
 * what the app shows. Its static methods also serve the tests. Run it as
 * mvn -q test -Dtest=Device -Dtilt=X,Y -Dtap=X,Y -Dlandscape
 * where each part is optional, tilt is an accelerometer reading in m/s², and tap gives screen
 * pixels from the top left (several taps are separated by ';').
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

    private static final long FRAME_WAIT_MILLIS = 10000;

    static ActivityController<MainActivity> launch() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        runFrames(1);
        return app;
    }

    /** The user leaves the app with the back button. */
    static void close(ActivityController<MainActivity> app) {
        app.get().finish();
        app.pause().stop().destroy();
    }

    static void tilt(float x, float y) {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 0}).setTimestamp(System.nanoTime()).build());
    }

    static void tap(MainActivity app, float x, float y) {
        View screen = ((AndroidGraphics) app.getGraphics()).getView();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until the GL thread has drawn count more frames. */
    static void runFrames(int count) {
        long target = Gdx.graphics.getFrameId() + count;
        long deadline = System.currentTimeMillis() + FRAME_WAIT_MILLIS;
        while (Gdx.graphics.getFrameId() < target) {
            if (System.currentTimeMillis() > deadline) { throw new IllegalStateException("no frames are drawn"); }
            Thread.yield();
        }
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static float[] numbers(String pair) {
        String[] parts = pair.split(",");
        return new float[] {Float.parseFloat(parts[0]), Float.parseFloat(parts[1])};
    }

    @Test
    public void start() throws Exception {
        if (System.getProperty("landscape") != null) { RuntimeEnvironment.setQualifiers("+land"); }
        ActivityController<MainActivity> app = launch();
        boolean notice = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        float[] tilt = numbers(System.getProperty("tilt", "0,0"));
        tilt(tilt[0], tilt[1]);
        runFrames(100);
        for (String tap : System.getProperty("tap", "").split(";")) {
            if (!tap.isEmpty()) { float[] at = numbers(tap); tap(app.get(), at[0], at[1]); runFrames(2); }
        }
        runFrames(20);

        System.out.printf("screen %dx%d, landscape=%b, tiltX=%.2f tiltY=%.2f%n", Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), MainActivity.isLandscape, MainActivity.tiltX, MainActivity.tiltY);
        for (Field field : MainActivity.class.getFields()) {
            if (field.getType() == Group.class) {
                Group layer = (Group) field.get(null);
                System.out.printf("%-15s x=%8.1f y=%8.1f rotation=%5.2f actors=%d%n", field.getName(), layer.getX(),
                        layer.getY(), layer.getRotation(), layer.getChildren().size);
            }
        }
        GameSettings settings = GameSettings.getInstance();
        System.out.printf("settings: appVersion=%d horizontalSensitivity=%d verticalSensitivity=%d screenRatio=%.1f%n",
                settings.appVersion, settings.horizontalSensitivity, settings.verticalSensitivity, settings.screenRatio);
        System.out.println("version notice shown: " + notice);
        close(app);
    }
}
