/*
 * Builds a layered, animated libGDX scene once, then shifts its layers every frame for a
 * tilt-driven parallax effect. buildScene fills the static layer groups held on MainActivity with
 * SpriteImage actors, many wrapped in Groups or given looping scene2d Actions that bob, sway,
 * pulse or flicker on their own timers. update reads the tilt values from MainActivity, eases two
 * shared offsets toward them, and sets each layer's position to a per-layer factor times the
 * current GameSettings sensitivities. ensureLoaded builds only while nothing is built, and release
 * clears that marker so the next ensureLoaded builds again.
 */
package com.brimero.midnightcamp;

import com.brimero.midnightcamp.actors.SpriteImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SceneBuilder {

    /**
     * Shared instances are fetched once, when the builder is constructed; update() reads m_sets on
     * every frame, so a change to the sensitivity fields shows on the next frame.
     */
    private Config m_cfg = Config.getInstance();
    private GameSettings m_sets = GameSettings.getInstance();
    /**
     * One TiltInput lives as long as the builder; buildScene() initialises it on every build and
     * update() ticks it every frame.
     */
    private TiltInput m_tilt = new TiltInput();

    // Both offsets start at 0.
    private float m_xOffset, m_yOffset;
    /**
     * Null until buildScene() runs and nulled again by release(); ensureLoaded() treats a non-null
     * value as the scene being built.
     */
    private SpriteImage m_bgImage;

    private static SceneBuilder instance = null;

    private SceneBuilder() { }

    /**
     * Lazily creates the one shared builder; synchronized so two concurrent first calls cannot
     * each create one.
     */
    public static synchronized SceneBuilder getInstance() {
        if (instance == null) { instance = new SceneBuilder(); }
        return instance;
    }

    /**
     * The bobbing is put on a wrapping Group with moveTo rather than on the layer, so it is
     * relative to the layer, which update() repositions each frame; the two motions add up instead
     * of overwriting each other. After 1 s the sail group rises 40 and returns on a 14 s loop, and
     * the ship group sinks 30 and returns on a 12 s loop.
     */
    private void addFloatingLayers() {
        Group sailGroup = new Group(); MainActivity.floatingLayer.addActor(sailGroup);
        sailGroup.addAction(Actions.sequence(Actions.delay(1),
                Actions.forever(Actions.sequence(
                        Actions.moveTo(0, 40, 7, Interpolation.fade),
                        Actions.moveTo(0, 0, 7, Interpolation.fade)))));

        Group shipGroup = new Group(); MainActivity.floatingLayer.addActor(shipGroup);
        shipGroup.addAction(Actions.sequence(Actions.delay(1),
                Actions.forever(Actions.sequence(
                        Actions.moveTo(0, -30, 6, Interpolation.fade),
                        Actions.moveTo(0, 0, 6, Interpolation.fade)))));

        SpriteImage sailImage = new SpriteImage(660, 26, 850, 739, MainActivity.layerRegions.get(0));
        sailGroup.addActor(sailImage);

        SpriteImage shipImage = new SpriteImage(-300, 320, 932, 905, MainActivity.backgroundRegions.get(1));
        shipGroup.addActor(shipImage);
    }

    /**
     * All three images are children of signGroup, so they bob together: down 80 over 5 s and back
     * over 4 s, a 9 s loop with no start delay.
     */
    private void addHangingSigns() {
        Group signGroup = new Group(); MainActivity.bobbingLayer.addActor(signGroup);
        signGroup.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(0, -80, 5, Interpolation.fade),
                Actions.moveTo(0, 0, 4, Interpolation.fade))
        ));

        SpriteImage signImg = new SpriteImage(499, 593, 786, 774, MainActivity.layerRegions.get(4));
        signGroup.addActor(signImg);
        signImg.configure();

        SpriteImage gImg = new SpriteImage(793, 885, MainActivity.decorRegions.get(22));
        signGroup.addActor(gImg);

        SpriteImage nImg = new SpriteImage(845, 969, MainActivity.decorRegions.get(23));
        signGroup.addActor(nImg);
    }

    /**
     * Three forever actions run side by side on one actor: alpha on a 17 s loop (1+2+1+3+2+1+2+5),
     * vertical drift on 12 s and horizontal drift on 16 s, so the combined motion repeats only
     * every 816 s. moveBy is relative, and each drift loop adds and removes the same amount, which
     * returns the actor to its start every cycle; changing one half without the other makes it
     * creep further each loop.
     */
    private void addFrontFlicker() {
        SpriteImage ffImg = new SpriteImage(880, 50, 436, 467, MainActivity.decorRegions.get(2));
        MainActivity.frontGlowLayer.addActor(ffImg);
        ffImg.configure();

        ffImg.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.2f, 1f), Actions.delay(2f), Actions.alpha(1f, 1f),
                Actions.delay(3f), Actions.alpha(0.3f, 2f), Actions.delay(1f),
                Actions.alpha(1f, 2f), Actions.delay(5f)
        )));

        ffImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, -50, 6, Interpolation.fade),
                Actions.moveBy(0, 50, 6, Interpolation.fade)
        )));

        ffImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(50, 0, 10, Interpolation.fade),
                Actions.moveBy(-50, 0, 6, Interpolation.fade)
        )));
    }

    /**
     * Same pattern as addFrontFlicker, with an 18 s alpha loop (3+1+1+3+2+1+2+5), a ±50 vertical
     * loop of 14 s and a ±30 horizontal loop of 16 s; the combined motion repeats every 1008 s.
     */
    private void addSmallFlicker() {
        SpriteImage txImg = new SpriteImage(415, 639, 83, 96, MainActivity.decorRegions.get(3));
        MainActivity.smallGlowLayer.addActor(txImg);
        txImg.configure();

        txImg.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.2f, 3f), Actions.delay(1f), Actions.alpha(1f, 1f),
                Actions.delay(3f), Actions.alpha(0.3f, 2f), Actions.delay(1f),
                Actions.alpha(1f, 2f), Actions.delay(5f)
        )));

        txImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 50, 8, Interpolation.fade),
                Actions.moveBy(0, -50, 6, Interpolation.fade)
        )));

        txImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(30, 0, 10, Interpolation.fade),
                Actions.moveBy(-30, 0, 6, Interpolation.fade)
        )));
    }

    /**
     * Alpha dips to 0.15 twice per 15 s loop (1+3+2+2+5+2), with no pause between the first rise
     * and the second fall; the vertical drift is the balanced ±50 over 12 s.
     */
    private void addTopFlicker() {
        SpriteImage tavImg = new SpriteImage(845, 1167, 341, 314, MainActivity.decorRegions.get(4));
        MainActivity.topGlowLayer.addActor(tavImg);
        tavImg.configure();

        tavImg.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.15f, 1f), Actions.delay(3f), Actions.alpha(1f, 2f),
                Actions.alpha(0.15f, 2f), Actions.delay(5f), Actions.alpha(1f, 2f)
        )));

        tavImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, -50, 6, Interpolation.fade),
                Actions.moveBy(0, 50, 6, Interpolation.fade)
        )));
    }

    /**
     * Rotation and scaling are put on Groups, so every image inside turns or stretches together
     * about the pivot set by setOrigin. Each group stays at position 0, so its origin is given in
     * the same coordinates as the image positions.
     */
    private void addMainDecor() {
        Group clothGroup = new Group(); MainActivity.mainLayer.addActor(clothGroup);
        clothGroup.setOrigin(1006, 316);
        // After 3 s, the group snaps to 4, -5, 0, -3 and 0 degrees in 0.15 s steps with holds
        // between them, a 19.75 s loop (5×0.15 + 5+3+5+6) that ends at 0, so each repeat starts
        // level.
        clothGroup.addAction(Actions.sequence(Actions.delay(3),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(4, 0.15f), Actions.delay(5), Actions.rotateTo(-5, 0.15f),
                        Actions.delay(3), Actions.rotateTo(0, 0.15f), Actions.delay(5),
                        Actions.rotateTo(-3, 0.15f), Actions.delay(6), Actions.rotateTo(0, 0.15f)))));

        SpriteImage hitchImg = new SpriteImage(917, 305, MainActivity.decorRegions.get(7));
        clothGroup.addActor(hitchImg);

        SpriteImage clothImg = new SpriteImage(926, 323, MainActivity.decorRegions.get(8));
        clothGroup.addActor(clothImg);
        clothImg.configure();

        SpriteImage heartLightImg = new SpriteImage(937, 188, MainActivity.decorRegions.get(6));
        MainActivity.mainLayer.addActor(heartLightImg);
        // heartLightImg is added to mainLayer directly, outside clothGroup, so it pulses 5% larger
        // and back on a 3.6 s loop without following the group's rotation.
        heartLightImg.addAction(Actions.sequence(Actions.delay(1),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(1.05f, 1.05f, 1.8f),
                        Actions.scaleTo(1f, 1f, 1.8f)))));

        Group leatherGroup = new Group(); MainActivity.mainLayer.addActor(leatherGroup);
        leatherGroup.setOrigin(608, 322);

        // Two forever actions run on leatherGroup: a 3 s vertical stretch to 1.03 and back, and a
        // 22.7 s rotation loop (0.5+5+0.7+3+1.5+3+1.8+6+1.2); scale and rotation are separate
        // properties, so neither disturbs the other.
        leatherGroup.addAction(Actions.sequence(Actions.delay(1.5f),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(1, 1.03f, 1),
                        Actions.scaleTo(1, 1, 2)))));

        leatherGroup.addAction(Actions.sequence(Actions.delay(1.5f),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(2f, 0.5f), Actions.delay(5), Actions.rotateTo(-2, 0.7f),
                        Actions.delay(3), Actions.rotateTo(0, 1.5f), Actions.delay(3),
                        Actions.rotateTo(-2, 1.8f), Actions.delay(6), Actions.rotateTo(0, 1.2f)))));

        SpriteImage holeImg = new SpriteImage(517, 311, MainActivity.decorRegions.get(12));
        leatherGroup.addActor(holeImg);

        SpriteImage pegImg = new SpriteImage(529, 386, MainActivity.decorRegions.get(13));
        leatherGroup.addActor(pegImg);
        pegImg.configure();

        Group silverGroup = new Group(); MainActivity.mainLayer.addActor(silverGroup);
        silverGroup.setOrigin(400, 424);
        // Each rotation step snaps in 0.15 s and then eases: 5 degrees settling to -2 over 10 s,
        // -7 settling to -2 over 2 s, then a snap to 0 held for 5 s, a 17.45 s loop.
        silverGroup.addAction(Actions.sequence(Actions.delay(3),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(5,0.15f), Actions.rotateTo(-2, 10),
                        Actions.rotateTo(-7,0.15f), Actions.rotateTo(-2, 2),
                        Actions.rotateTo(0,0.15f), Actions.delay(5)))));

        SpriteImage lockImg = new SpriteImage(337, 396, MainActivity.decorRegions.get(15));
        silverGroup.addActor(lockImg);

        SpriteImage ringImg = new SpriteImage(370, 405, MainActivity.decorRegions.get(16));
        silverGroup.addActor(ringImg);
        ringImg.configure();

        SpriteImage yellowImg = new SpriteImage(266, 366, MainActivity.decorRegions.get(14));
        MainActivity.mainLayer.addActor(yellowImg);
        // Stretches vertically to 1.06 over 2 s and back over 1.5 s, a 3.5 s loop that starts
        // after 1.5 s.
        yellowImg.addAction(Actions.sequence(Actions.delay(1.5f),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(1, 1.06f, 2),
                        Actions.scaleTo(1, 1, 1.5f)))));

        Group woodGroup = new Group(); MainActivity.mainLayer.addActor(woodGroup);
        woodGroup.setOrigin(756, 274);
        // exp10Out makes the 40-unit rise happen mostly at the start of its 0.8 s, and exp10 eases
        // the 6 s return in and out; with the holds one loop is 14.8 s, after a 2 s start delay.
        woodGroup.addAction(Actions.sequence(Actions.delay(2),
                Actions.forever(Actions.sequence(
                        Actions.moveTo(0, 40, 0.8f, Interpolation.exp10Out),
                        Actions.delay(2), Actions.moveTo(0, 0, 6, Interpolation.exp10),
                        Actions.delay(6)))));

        SpriteImage bowImg = new SpriteImage(655, 272, MainActivity.decorRegions.get(10));
        woodGroup.addActor(bowImg);

        SpriteImage bulImg = new SpriteImage(662, 381, MainActivity.decorRegions.get(11));
        woodGroup.addActor(bulImg);
        bulImg.configure();

        SpriteImage greenImg = new SpriteImage(652, 224, MainActivity.decorRegions.get(9));
        MainActivity.mainLayer.addActor(greenImg);
        // Like yellowImg, but it stretches to 1.07 over 1.5 s and returns over 2 s.
        greenImg.addAction(Actions.sequence(Actions.delay(1),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(1, 1.07f, 1.5f),
                        Actions.scaleTo(1, 1, 2)))));
    }

    /**
     * Each sign swings between -5 and 5 degrees, 4 s per side (an 8 s loop), with smooth easing.
     * The first swing starts from rotation 0, so it covers only 5 degrees in 4 s, slower than the
     * 10-degree swings after it. Start delays of 1, 2 and 2.5 s keep the three out of phase.
     */
    private void addSwayingSigns() {
        SpriteImage zionImg = new SpriteImage(842, -150, 319, 442, MainActivity.decorRegions.get(18));
        MainActivity.swayLayer.addActor(zionImg);
        zionImg.addAction(Actions.sequence(Actions.delay(1),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(-5, 4, Interpolation.smooth),
                        Actions.rotateTo(5, 4, Interpolation.smooth)))));

        SpriteImage leftSwayImg = new SpriteImage(259, -60, MainActivity.decorRegions.get(19));
        MainActivity.swayLayer.addActor(leftSwayImg);
        leftSwayImg.addAction(Actions.sequence(Actions.delay(2),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(-5, 4, Interpolation.smooth),
                        Actions.rotateTo(5, 4, Interpolation.smooth)))));

        SpriteImage elHal = new SpriteImage(742, 0, MainActivity.decorRegions.get(21));
        MainActivity.swayLayer.addActor(elHal);
        elHal.addAction(Actions.sequence(Actions.delay(2.5f),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(-5, 4, Interpolation.smooth),
                        Actions.rotateTo(5, 4, Interpolation.smooth)))));
    }

    /**
     * These signs swing ±6 degrees on the same 8 s loop, phased by start delays of 3.5 s and 1 s.
     */
    private void addFrontSwayingSigns() {
        SpriteImage heiImg = new SpriteImage(415, -150, 417, 536, MainActivity.decorRegions.get(17));
        MainActivity.frontSwayLayer.addActor(heiImg);
        heiImg.addAction(Actions.sequence(Actions.delay(3.5f),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(-6, 4, Interpolation.smooth),
                        Actions.rotateTo(6, 4, Interpolation.smooth)))));

        SpriteImage cornerSwayImg = new SpriteImage(10, -250, 523, 434, MainActivity.decorRegions.get(20));
        MainActivity.frontSwayLayer.addActor(cornerSwayImg);
        cornerSwayImg.addAction(Actions.sequence(Actions.delay(1),
                Actions.forever(Actions.sequence(
                        Actions.rotateTo(-6, 4, Interpolation.smooth),
                        Actions.rotateTo(6, 4, Interpolation.smooth)))));
    }

    /**
     * Pulses alpha on a 22 s loop (3+1+3+2+3+5+5) while drifting ±80 vertically over 20 s and
     * horizontally over 16 s; frontGlowLayer gets the same parallax factors as frontSwayLayer in
     * update().
     */
    private void addFrontPulse() {
        SpriteImage extraCandles = new SpriteImage(106, 222, 774, 488, MainActivity.backgroundRegions.get(2));
        MainActivity.frontGlowLayer.addActor(extraCandles);
        extraCandles.configure();

        extraCandles.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.2f, 3f), Actions.alpha(1f, 1f),
                Actions.delay(3f), Actions.alpha(0.3f, 2f),
                Actions.delay(3f), Actions.alpha(1f, 5f), Actions.delay(5f)
        )));

        extraCandles.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 80, 10, Interpolation.fade),
                Actions.moveBy(0, -80, 10, Interpolation.fade)
        )));
        extraCandles.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(80, 0, 8, Interpolation.fade),
                Actions.moveBy(-80, 0, 8, Interpolation.fade)
        )));
    }

    /**
     * The alpha loop is 25 s (1+6+3+5+3+2+5), with ±80 drifts over 22 s and 18 s. It shares
     * swayLayer's parallax with the signs but does not rotate with them, because each rotation is
     * on its own actor.
     */
    private void addSwayPulse() {
        SpriteImage glowImg = new SpriteImage(530, 215, 797, 391, MainActivity.backgroundRegions.get(3));
        MainActivity.swayLayer.addActor(glowImg);
        glowImg.configure();

        glowImg.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.2f, 1), Actions.alpha(1f, 6), Actions.delay(3),
                Actions.alpha(0.2f, 5), Actions.delay(3), Actions.alpha(1f, 2), Actions.delay(5)
        )));

        glowImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, -80, 11, Interpolation.fade),
                Actions.moveBy(0, 80, 11, Interpolation.fade)
        )));
        glowImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(-80, 0, 9, Interpolation.fade),
                Actions.moveBy(80, 0, 9, Interpolation.fade)
        )));
    }

    /**
     * This group has no start delay, so it bobs 30 down and back on a 12 s loop as soon as actions
     * run; moveTo here is relative to upperLayer, whose position update() sets and which TiltInput
     * is also initialised with.
     */
    private void addTopBob() {
        Group bannerGroup = new Group(); MainActivity.upperLayer.addActor(bannerGroup);
        bannerGroup.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(0, -30, 6, Interpolation.fade),
                Actions.moveTo(0, 0, 6, Interpolation.fade)
        )));
        SpriteImage beatImg = new SpriteImage(530, 768, MainActivity.layerRegions.get(2));
        bannerGroup.addActor(beatImg);
    }

    /**
     * Within one layer, later additions draw over earlier ones, so this order sets the stacking:
     * wallImg and floorImg go into mainLayer before addMainDecor and sit behind its pieces, and
     * addSwayPulse runs before addSwayingSigns, so the glow lies under the signs. The MainActivity
     * region lists must already hold entries at every index used, or get() fails with the scene
     * partly built. A second call without release() adds every actor again.
     */
    public void buildScene() {

        // Assigned first, so ensureLoaded() counts the scene as built from this point on.
        m_bgImage = new SpriteImage(-300, -300, 2080, 2080, MainActivity.backgroundRegions.get(0));
        MainActivity.backgroundLayer.addActor(m_bgImage);

        SpriteImage tableImg = new SpriteImage(52, 312, 1337, 1467, MainActivity.layerRegions.get(5));
        MainActivity.baseLayer.addActor(tableImg);
        tableImg.configure();

        SpriteImage disciplesImg = new SpriteImage(186, 392, 978, 1389, MainActivity.backgroundRegions.get(4));
        MainActivity.baseLayer.addActor(disciplesImg);
        disciplesImg.configure();

        addFloatingLayers();

        SpriteImage hoodImg = new SpriteImage(-150, 218, 687, 561, MainActivity.layerRegions.get(1));
        MainActivity.sideLayer.addActor(hoodImg);

        addHangingSigns();
        addTopBob();

        // Runs on every build, so a rebuild after release() initialises the same TiltInput again
        // with these fixed arguments.
        m_tilt.init(MainActivity.upperLayer, 0.3f, 0.5f, 380, 1100,  500, 1480);

        SpriteImage wallImg = new SpriteImage(-32, -300, 1532, 788, MainActivity.layerRegions.get(3));
        MainActivity.mainLayer.addActor(wallImg);
        SpriteImage floorImg = new SpriteImage(-30, -7, 1315, 452, MainActivity.decorRegions.get(5));
        MainActivity.mainLayer.addActor(floorImg);

        addMainDecor();
        addSwayPulse();
        addSwayingSigns();
        addFrontSwayingSigns();
        addFrontPulse();
        addTopFlicker();
        addFrontFlicker();
        addSmallFlicker();

        SpriteImage curtainImg = new SpriteImage(64, 352, 516, 535, MainActivity.decorRegions.get(1));
        MainActivity.overlayLayer.addActor(curtainImg);
    }

    /**
     * Builds only while m_bgImage is null, so repeated calls add nothing a second time.
     */
    public void ensureLoaded() { if (m_bgImage == null) { buildScene(); } }

    // Eases the offsets toward the tilt targets and moves every layer by its own parallax factor.
    public void update() {
        // TiltInput is ticked even when both sensitivities are 0; the early return below then
        // skips all easing and layer moves, and every layer keeps the position it last received.
        m_tilt.update();

        if (m_sets.horizontalSensitivity == 0 && m_sets.verticalSensitivity == 0) { return; }

        // The third argument is frame time × 10, about 0.167 at 60 fps (0.0167 × 10), and both
        // offsets use the same value.
        m_xOffset = m_cfg.lerp(m_xOffset, MainActivity.tiltX, Gdx.graphics.getDeltaTime() * 10.0f);
        m_yOffset = m_cfg.lerp(m_yOffset, MainActivity.tiltY, Gdx.graphics.getDeltaTime() * 10.0f);
        float x, y;
        // Only the background layer's shift is clamped: ±680 horizontally in portrait, ±300
        // otherwise, and ±300 vertically in both. With the default horizontal sensitivity 4, x is
        // m_xOffset × 60, so portrait clamps once |m_xOffset| passes about 11.3 and landscape at
        // 5; with vertical sensitivity 2, y clamps once |m_yOffset| passes 10.
        if (!MainActivity.isLandscape) {
            x = m_xOffset * 15 * m_sets.horizontalSensitivity;
            if (x > 680) { x = 680; }
            if (x < -680) { x = -680; }
            y = m_yOffset * 15 * m_sets.verticalSensitivity;
            if (y > 300) { y = 300; }
            if (y < -300) { y = -300; }
        } else {
            x = m_xOffset * 15 * m_sets.horizontalSensitivity;
            if (x > 300) { x = 300; }
            if (x < -300) { x = -300; }
            y = m_yOffset * 15 * m_sets.verticalSensitivity;
            if (y > 300) { y = 300; }
            if (y < -300) { y = -300; }
        }

        // Each remaining layer moves by offset × its own factor × sensitivity, without a clamp;
        // positive factors follow the tilt and negative ones move against it. For m_xOffset 2 and
        // horizontal sensitivity 4, baseLayer goes to x 96, upperLayer to 8, mainLayer to -12 and
        // frontSwayLayer to -96.
        MainActivity.backgroundLayer.setPosition(x, y); MainActivity.baseLayer.setPosition(m_xOffset*12*m_sets.horizontalSensitivity, m_yOffset*12*m_sets.verticalSensitivity);
        MainActivity.floatingLayer.setPosition(m_xOffset*6*m_sets.horizontalSensitivity, m_yOffset*3*m_sets.verticalSensitivity); MainActivity.sideLayer.setPosition(m_xOffset*3*m_sets.horizontalSensitivity, m_yOffset*2*m_sets.verticalSensitivity);
        MainActivity.bobbingLayer.setPosition(m_xOffset*2*m_sets.horizontalSensitivity, m_yOffset*2*m_sets.verticalSensitivity); MainActivity.upperLayer.setPosition(m_xOffset*1*m_sets.horizontalSensitivity, m_yOffset*1*m_sets.verticalSensitivity);
        MainActivity.mainLayer.setPosition(-m_xOffset*1.5f*m_sets.horizontalSensitivity, -m_yOffset*1.5f*m_sets.verticalSensitivity); MainActivity.swayLayer.setPosition(-m_xOffset*5.5f*m_sets.horizontalSensitivity, -m_yOffset*2*m_sets.verticalSensitivity);
        // frontSwayLayer and frontGlowLayer share the factors -12 and -6, and mainLayer and
        // detailLayer share -1.5, so actors in each pair keep the same relative placement while
        // tilting.
        MainActivity.frontSwayLayer.setPosition(-m_xOffset*12*m_sets.horizontalSensitivity, -m_yOffset*6*m_sets.verticalSensitivity); MainActivity.detailLayer.setPosition(-m_xOffset*1.5f*m_sets.horizontalSensitivity, -m_yOffset*1.5f*m_sets.verticalSensitivity);
        MainActivity.topGlowLayer.setPosition(m_xOffset*5*m_sets.horizontalSensitivity, -m_yOffset*3*m_sets.verticalSensitivity); MainActivity.frontGlowLayer.setPosition(-m_xOffset*12*m_sets.horizontalSensitivity, -m_yOffset*6*m_sets.verticalSensitivity);
        MainActivity.smallGlowLayer.setPosition(m_xOffset*8*m_sets.horizontalSensitivity, m_yOffset*4*m_sets.verticalSensitivity); MainActivity.overlayLayer.setPosition(-m_xOffset*3*m_sets.horizontalSensitivity, -m_yOffset*2*m_sets.verticalSensitivity);
    }

    // The next ensureLoaded() builds the scene again, into the layers of the next create().
    public void release() { m_bgImage = null; }
}
