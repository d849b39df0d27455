// Stand-in for jPCT-AE's com.threed.jpct.World (the 3D engine is not served here): keeps the
// objects, the lights and the camera, answers ray queries against the objects' bounding boxes and
// draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final List<Object3D> objects = new ArrayList<>();
    final List<Light> lights = new ArrayList<>();
    private Camera camera = new Camera();

    public synchronized void addObject(Object3D obj) {
        objects.add(obj);
    }

    public synchronized void removeAllObjects() {
        objects.clear();
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * The world renders through this camera from now on.
     */
    public void setCameraTo(Camera camera) {
        this.camera = camera;
    }

    /**
     * The nearest object whose collision mode is on and whose world-space bounding box the ray
     * from org along dir (normalised) meets within ignoreIfLongerThan: {Float distance, Object3D},
     * or {Float.MAX_VALUE, null} when none.
     */
    public synchronized Object[] calcMinDistanceAndObject3D(SimpleVector org, SimpleVector dir, float ignoreIfLongerThan) {
        float min = Float.MAX_VALUE;
        Object3D nearest = null;
        for (Object3D obj : objects) {
            float d = obj.rayDistance(org, dir);
            if (d >= 0 && d <= ignoreIfLongerThan && d < min) {
                min = d;
                nearest = obj;
            }
        }
        return new Object[]{min, nearest};
    }

    public void renderScene(FrameBuffer buffer) {
        // Drawing is not done by the stand-in.
    }

    public void draw(FrameBuffer buffer) {
        // Drawing is not done by the stand-in.
    }
}
