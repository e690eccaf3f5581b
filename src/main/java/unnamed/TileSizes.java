/*
 * Finds the GPU's largest texture size once and caches it in maxSize for every later call. To read
 * it, it sets up a temporary EGL display, a 1×1 pbuffer surface and a context, queries
 * GL_MAX_TEXTURE_SIZE, then releases them all. Any failure along the way gives 2048 instead.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;

/**
 * The largest texture the device's GPU draws, so image tiles are never bigger than that. Read once
 * from a throwaway EGL context; 2048 when it cannot be read.
 */
public class TileSizes {
    public static final int DEFAULT_SIZE = 2048;
    /**
     * 0 means not read yet. A fallback of 2048 is also cached, so a failed read is not tried
     * again.
     */
    public static int maxSize;

    /**
     * Synchronized so that only one thread sets up EGL and fills the cache.
     */
    public static synchronized int maxTileSize() {
        if (maxSize == 0) {
            maxSize = readMaxTextureSize();
        }
        return maxSize;
    }

    public static int readMaxTextureSize() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) return DEFAULT_SIZE;
            int[] attributes = {EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                EGL14.eglTerminate(display);
                return DEFAULT_SIZE;
            }
            // A GL query needs a current context, and making a context current needs a surface, so
            // a 1×1 offscreen surface is enough.
            int[] surfaceAttributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttributes, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            int[] size = new int[1];
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
            // Releases the context from this thread before destroying the surface and context,
            // then shuts down the display.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            // A result of 0 or less counts as unreadable.
            return size[0] > 0 ? size[0] : DEFAULT_SIZE;
        } catch (Throwable e) {
            return DEFAULT_SIZE;
        }
    }
}
