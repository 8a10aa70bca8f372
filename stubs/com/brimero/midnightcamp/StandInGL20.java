/*
 * One proxy serves as both GL20 and GL10: glGen and glCreate calls get ids counting from 1,
 * compile and link checks pass, and every other call returns zero, false or null.
 */
package com.brimero.midnightcamp;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the phone's OpenGL ES 2.0 driver, which Robolectric lacks: it draws nothing. It
 * answers what libGDX asks while it sets up textures, shaders and meshes: no extensions, every
 * shader compiles and links, with no active attributes or uniforms, and each glGen or glCreate
 * call gets a fresh id. Any other call returns 0, false or nothing. It is also the GL10 that the
 * renderer's callbacks are handed.
 */
final class StandInGL20 {

    private StandInGL20() { }

    static Object create() {
        int[] lastId = {0};
        return Proxy.newProxyInstance(StandInGL20.class.getClassLoader(),
                new Class<?>[] {GL20.class, javax.microedition.khronos.opengles.GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("glGetString")) { return ""; }
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    }
                    if (type == int.class && (name.startsWith("glGen") || name.startsWith("glCreate"))) { return ++lastId[0]; }
                    return empty(type);
                });
    }

    private static Object empty(Class<?> type) {
        if (type == boolean.class) { return false; }
        if (type == int.class) { return 0; }
        if (type == float.class) { return 0f; }
        if (type == long.class) { return 0L; }
        return null;
    }
}
