/*
 * Holds one lazily made, synchronized singleton whose lerp hands straight to MathUtils.lerp,
 * giving from + (to - from) * alpha; for example from 0, to 10, alpha 0.2 gives 2.
 */
package com.brimero.midnightcamp;

import com.badlogic.gdx.math.MathUtils;

/**
 * Shared helpers through one lazily created instance. SceneBuilder eases the offsets with lerp().
 */
public class Config {

    private static Config instance = null;

    private Config() { }

    public static synchronized Config getInstance() {
        if (instance == null) { instance = new Config(); }
        return instance;
    }

    /**
     * Moves from toward to by the fraction alpha. An alpha above 1 overshoots the target.
     */
    public float lerp(float from, float to, float alpha) {
        return MathUtils.lerp(from, to, alpha);
    }
}
