// Stand-in for jPCT-AE's com.threed.jpct.util.AAConfigChooser (the 3D engine is not served here): an
// EGL config chooser that asks for 4x multisampling with a 16-bit depth buffer and falls back to a
// config without multisampling.
package com.threed.jpct.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class AAConfigChooser implements GLSurfaceView.EGLConfigChooser {

    public AAConfigChooser(GLSurfaceView view) {
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig config = choose(egl, display, new int[]{EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_SAMPLE_BUFFERS, 1,
                EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE});
        if (config == null) {
            config = choose(egl, display, new int[]{EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6,
                    EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE});
        }
        return config;
    }

    private static EGLConfig choose(EGL10 egl, EGLDisplay display, int[] attributes) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        egl.eglChooseConfig(display, attributes, configs, 1, count);
        return count[0] > 0 ? configs[0] : null;
    }
}
