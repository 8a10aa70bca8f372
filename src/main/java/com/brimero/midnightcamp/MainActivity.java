/*
 * Acts as both the Android activity and the libGDX ApplicationListener. onCreate loads
 * GameSettings and starts libGDX, and when the stored appVersion is below the package's
 * versionCode it shows the notice and stores the new version. create then loads the textures,
 * stacks fourteen groups on the stage and has SceneBuilder fill them. Each render updates
 * SceneBuilder before the stage acts and draws. The public statics let other classes reach the
 * layers, regions and tilt.
 */
package com.brimero.midnightcamp;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * The launcher activity and the libGDX app: it loads the settings, shows the version notice once,
 * and draws the scene that SceneBuilder builds into the layers below.
 */
public class MainActivity extends AndroidApplication implements ApplicationListener, DialogOwner {

    static final String PREFS_NAME = "midnightcamp";

    // The layers, drawn in this order.
    public static Group backgroundLayer, baseLayer, floatingLayer, sideLayer, bobbingLayer, upperLayer, mainLayer,
            swayLayer, frontSwayLayer, detailLayer, topGlowLayer, frontGlowLayer, smallGlowLayer, overlayLayer;
    public static Array<TextureRegion> layerRegions, backgroundRegions, decorRegions;
    public static float tiltX, tiltY;
    public static boolean isLandscape;

    private Stage stage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSettings settings = GameSettings.getInstance();
        // Settings must be loaded before the version check below reads appVersion.
        settings.load(getSharedPreferences(PREFS_NAME, MODE_PRIVATE));
        initialize(this, new AndroidApplicationConfiguration());

        int version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (settings.appVersion < version) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.version_notice);
            dialog.findViewById(R.id.notice_close).setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.show();
            // Saving at once, not only on pause, means the next start already sees this version
            // and skips the notice.
            settings.appVersion = version;
            settings.save(new PreferenceManager(this), PREFS_NAME);
        }
    }

    @Override
    public void create() {
        layerRegions = loadRegions("layer", 6);
        backgroundRegions = loadRegions("background", 5);
        decorRegions = loadRegions("decor", 24);

        // The visible window is TiltInput's box in portrait: x 380 to 1100, y 500 to 1480.
        stage = new Stage(new FitViewport(720, 980));
        // With a 720 by 980 world, a camera at 740,990 spans 740 ± 360 across and 990 ± 490 up,
        // which gives those bounds.
        stage.getCamera().position.set(740, 990, 0);
        // The stage draws its actors in the order they were added, so this call order is the
        // drawing order. Each create makes fresh groups, replacing the statics from an earlier
        // run.
        backgroundLayer = addLayer(); baseLayer = addLayer(); floatingLayer = addLayer(); sideLayer = addLayer();
        bobbingLayer = addLayer(); upperLayer = addLayer(); mainLayer = addLayer(); swayLayer = addLayer();
        frontSwayLayer = addLayer(); detailLayer = addLayer(); topGlowLayer = addLayer(); frontGlowLayer = addLayer();
        smallGlowLayer = addLayer(); overlayLayer = addLayer();

        // This runs only after every layer exists, since the scene is built into them.
        SceneBuilder.getInstance().ensureLoaded();
    }

    private Group addLayer() {
        Group layer = new Group();
        stage.addActor(layer);
        return layer;
    }

    private static Array<TextureRegion> loadRegions(String name, int count) {
        Array<TextureRegion> regions = new Array<>();
        // Files are named by index from 0, for example decor0.png to decor23.png for a count of
        // 24.
        for (int i = 0; i < count; i++) { regions.add(new TextureRegion(new Texture(name + i + ".png"))); }
        return regions;
    }

    @Override
    public void resize(int width, int height) {
        isLandscape = width > height;
        // Viewport.update(width, height) does not recentre the camera, so it stays at 740,990
        // whatever the screen size.
        stage.getViewport().update(width, height);
    }

    @Override
    public void render() {
        SceneBuilder.getInstance().update();
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void pause() {
        // Settings are written on every pause, so in-memory changes such as a new sensitivity
        // reach the next start.
        GameSettings.getInstance().save(new PreferenceManager(this), PREFS_NAME);
    }

    @Override
    public void resume() { }

    @Override
    public void dispose() {
        SceneBuilder.getInstance().release();
        stage.dispose();
    }
}
