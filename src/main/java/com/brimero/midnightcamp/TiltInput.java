/*
 * Each update copies the accelerometer's X and Y into MainActivity's static tilt fields. Only on a
 * fresh touch does it map the touch point into m_layer's coordinates, and it starts the tip action
 * when that point falls in m_box. init must run before update, because update dereferences m_layer
 * and m_box.
 */
package com.brimero.midnightcamp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The tilt source: every frame it passes the accelerometer on to MainActivity.tiltX and tiltY. A
 * tap inside a box of one layer tips that layer over and back.
 */
public class TiltInput {

    private static final float TIP_DEGREES = 5;

    private Group m_layer;
    private float m_tipTime, m_backTime;
    private Rectangle m_box;

    /**
     * The box is given in the layer's own coordinates. A tap tips the layer over in tipTime
     * seconds and back in backTime seconds.
     */
    public void init(Group layer, float tipTime, float backTime, float left, float right, float bottom, float top) {
        m_layer = layer;
        m_tipTime = tipTime;
        m_backTime = backTime;
        // Rectangle takes x, y, width and height, so left 380 and right 1100 give a width of 720.
        // If right is below left the width is negative and contains never matches.
        m_box = new Rectangle(left, bottom, right - left, top - bottom);
    }

    public void update() {
        MainActivity.tiltX = Gdx.input.getAccelerometerX();
        MainActivity.tiltY = Gdx.input.getAccelerometerY();

        if (!Gdx.input.justTouched()) { return; }
        Vector2 tap = m_layer.screenToLocalCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
        if (m_box.contains(tap)) {
            m_layer.addAction(Actions.sequence(Actions.rotateTo(TIP_DEGREES, m_tipTime), Actions.rotateTo(0, m_backTime)));
        }
    }
}
