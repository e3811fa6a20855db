/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** Chooses the device's GL config: a plain one for OpenGL ES 2.0 with a depth buffer. */
public class AAConfigChooser implements GLSurfaceView.EGLConfigChooser {

    private static final int EGL_OPENGL_ES2_BIT = 4;

    public AAConfigChooser(GLSurfaceView view) {
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] spec = {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(display, spec, configs, 1, new int[1]);
        return configs[0];
    }
}
