/*
 * Lets SceneBuilder place a region either at a given size or at its own size. configure must run
 * after the size is final, because Align.center takes the origin from the width and height current
 * at that call.
 */
package com.brimero.midnightcamp.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * An actor drawing one TextureRegion, stretched over its bounds and tinted by its colour, so the
 * alpha, scale and rotation actions that SceneBuilder attaches show.
 */
public class SpriteImage extends Image {

    public SpriteImage(float x, float y, float width, float height, TextureRegion region) {
        super(region);
        setBounds(x, y, width, height);
    }

    /**
     * The actor keeps the region's own size.
     */
    public SpriteImage(float x, float y, TextureRegion region) {
        super(region);
        setPosition(x, y);
    }

    /**
     * Scales and rotates the actor about its centre instead of its lower left corner.
     */
    public void configure() {
        setOrigin(Align.center);
    }
}
