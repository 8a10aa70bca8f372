/*
 * Each resume posts surface setup to the GL thread, and frames then requeue themselves every 16 ms
 * until a pause or a later resume bumps the surface counter.
 */
package com.brimero.midnightcamp;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GL renderer, which Robolectric lacks (it has no EGL): a Robolectric
 * shadow of libGDX's AndroidGraphics, registered in robolectric.properties. It reports GL ES 2.0,
 * and each time the activity resumes it brings the surface up at the display's size with a
 * StandInGL20, then runs frames about 60 times a second with real frame times, all on the
 * GLSurfaceView's own GL thread, as a phone does, until the activity pauses. Everything else is
 * libGDX's own code.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    private static final long FRAME_MILLIS = 16;

    @RealObject private AndroidGraphics graphics;
    private final Object gl = StandInGL20.create();
    /** Counts surfaces brought up and taken down: frames run only for the current one. */
    private volatile int surface;
    /** Robolectric's clock, which libGDX reads, stands still unless moved: each frame moves it by the real time. */
    private long realTime;

    @Implementation
    protected boolean checkGL20() {
        // This always reports GL ES 2.0 support, whereas libGDX's own AndroidGraphics checks the
        // device's EGL configurations.
        return true;
    }

    @Implementation
    protected void onSurfaceCreated(GL10 unused, EGLConfig config) {
        graphics.setGL20((GL20) gl);
        realTime = System.nanoTime();
        ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime());
    }

    @Implementation
    protected void onResumeGLSurfaceView() {
        int current = ++surface;
        // As on a phone, the surface comes up once the view is attached to its window.
        graphics.getView().post(() -> queue(() -> {
            DisplayMetrics screen = graphics.getView().getResources().getDisplayMetrics();
            graphics.onSurfaceCreated((GL10) gl, null);
            graphics.onSurfaceChanged((GL10) gl, screen.widthPixels, screen.heightPixels);
            frame(current);
        }));
    }

    @Implementation
    protected void onPauseGLSurfaceView() {
        surface++;
    }

    private void frame(int current) {
        if (current != surface) { return; }
        long now = System.nanoTime();
        ShadowSystemClock.advanceBy(Duration.ofNanos(now - realTime));
        realTime = now;
        graphics.onDrawFrame((GL10) gl);
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            return;
        }
        queue(() -> frame(current));
    }

    private void queue(Runnable event) {
        ((GLSurfaceView) graphics.getView()).queueEvent(event);
    }
}
