// Stand-in for jPCT-AE's com.threed.jpct.Object3D (the 3D engine is not served here): keeps the
// mesh's bounding box, the translation, the texture name and the collision mode; draws nothing.
package com.threed.jpct;

public class Object3D {
    public static final int COLLISION_CHECK_NONE = 0;
    public static final int COLLISION_CHECK_OTHERS = 1;

    private static int nextId = 0;

    private String name;
    /**
     * Mesh bounds in object space: min x, y, z, then max x, y, z.
     */
    final float[] bounds;
    private final SimpleVector translation = new SimpleVector();
    private String texture;
    private int collisionMode;

    Object3D(String name, float[] bounds) {
        this.name = name + "_jPCT" + newId();
        this.bounds = bounds;
    }

    /**
     * A new object on the same mesh and texture, untransformed.
     */
    public Object3D(Object3D obj) {
        name = "object" + newId();
        bounds = obj.bounds;
        texture = obj.texture;
    }

    private static synchronized int newId() {
        return nextId++;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void translate(float x, float y, float z) {
        translation.x += x;
        translation.y += y;
        translation.z += z;
    }

    /**
     * The centre of the mesh's bounding box in world space.
     */
    public SimpleVector getTransformedCenter() {
        return new SimpleVector((bounds[0] + bounds[3]) / 2 + translation.x,
                (bounds[1] + bounds[4]) / 2 + translation.y,
                (bounds[2] + bounds[5]) / 2 + translation.z);
    }

    /**
     * The name of a texture in the TextureManager.
     */
    public void setTexture(String texture) {
        this.texture = texture;
    }

    /**
     * COLLISION_CHECK_NONE leaves the object out of collision checks; any other mode lets rays hit it.
     */
    public void setCollisionMode(int mode) {
        collisionMode = mode;
    }

    /**
     * Frees data that is only kept for editing the mesh; the bounds stay.
     */
    public void strip() {
        // The stand-in keeps no more than the bounds, so there is nothing to free.
    }

    /**
     * Prepares the object for rendering, which the stand-in does not do.
     */
    public void build() {
        // Nothing is rendered, so there is nothing to prepare.
    }

    /**
     * Distance along the ray from origin in direction dir to this object's world-space bounding
     * box, or -1 when the ray misses it or its collision mode is off.
     */
    float rayDistance(SimpleVector origin, SimpleVector dir) {
        if (collisionMode == COLLISION_CHECK_NONE) {
            return -1;
        }
        float[] o = {origin.x, origin.y, origin.z};
        float[] d = {dir.x, dir.y, dir.z};
        float[] t = {translation.x, translation.y, translation.z};
        double near = Double.NEGATIVE_INFINITY, far = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            double lo = bounds[i] + t[i], hi = bounds[i + 3] + t[i];
            if (d[i] == 0) {
                if (o[i] < lo || o[i] > hi) {
                    return -1;
                }
                continue;
            }
            double t1 = (lo - o[i]) / d[i], t2 = (hi - o[i]) / d[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        if (far < Math.max(near, 0)) {
            return -1;
        }
        return (float) Math.max(near, 0);
    }
}
