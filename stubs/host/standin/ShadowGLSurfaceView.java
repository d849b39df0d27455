// Robolectric host part: shadow of android.opengl.GLSurfaceView standing in for its GL thread and
// EGL surface (there is no GL under Robolectric). Frames run on the main looper, one at a time:
// once a renderer is set and the view is attached, the first frame creates the surface
// (onSurfaceCreated), each frame passes a new size on (onSurfaceChanged: the view's size, or the
// display's while it is not laid out) and draws (onDrawFrame), all with a GL10 that does nothing.
// setRenderer and each requestRender ask for a frame; requests made while one is pending merge.
package standin;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("equals")) {
                    return proxy == args[0];
                } else if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else if (method.getName().equals("toString")) {
                    return "GL10 stand-in";
                } else if (type == boolean.class) {
                    return false;
                } else if (type == int.class) {
                    return 0;
                } else if (type == float.class) {
                    return 0f;
                }
                return null;
            });

    @RealObject
    private GLSurfaceView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean framePending = new AtomicBoolean();
    private volatile GLSurfaceView.Renderer renderer;
    private boolean surfaceCreated;
    private int width, height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        requestRender();
    }

    @Implementation
    protected void requestRender() {
        if (renderer != null && framePending.compareAndSet(false, true)) {
            mainHandler.post(this::frame);
        }
    }

    /**
     * Frames are drawn on request in either mode. (The real method hands the mode to the GL
     * thread, which does not exist here.)
     */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    private void frame() {
        framePending.set(false);
        if (!view.isAttachedToWindow()) {
            // The surface goes with the window; the next request after attaching creates it again.
            surfaceCreated = false;
            return;
        }
        if (!surfaceCreated) {
            surfaceCreated = true;
            width = -1;
            renderer.onSurfaceCreated(GL, null);
        }
        int w = view.getWidth(), h = view.getHeight();
        if (w == 0 || h == 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        }
        if (w != width || h != height) {
            width = w;
            height = h;
            renderer.onSurfaceChanged(GL, w, h);
        }
        renderer.onDrawFrame(GL);
    }
}
