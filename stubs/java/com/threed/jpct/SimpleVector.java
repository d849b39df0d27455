// Stand-in for jPCT-AE's com.threed.jpct.SimpleVector (the 3D engine is not served here): a plain
// 3D vector with the members the app calls.
package com.threed.jpct;

public class SimpleVector {
    public float x;
    public float y;
    public float z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(SimpleVector v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    /**
     * A new vector of length 1 in the same direction (the zero vector stays zero).
     */
    public SimpleVector normalize() {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        return len == 0 ? new SimpleVector() : new SimpleVector(x / len, y / len, z / len);
    }
}
