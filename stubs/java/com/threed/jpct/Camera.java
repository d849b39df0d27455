// Stand-in for jPCT-AE's com.threed.jpct.Camera (the 3D engine is not served here): a position and
// an orientation that move and turn as called. Camera space has x to the right of the screen, y
// down the screen and z into it; a new camera sits at the origin looking along world +z, y down.
package com.threed.jpct;

public class Camera {
    public static final int CAMERA_MOVEIN = 1;
    public static final int CAMERA_MOVEDOWN = 3;
    public static final int CAMERA_MOVELEFT = 5;

    /**
     * Horizontal field of view: the screen's width spans x/z from -FOV/2 to FOV/2 in camera space.
     */
    static final float FOV = 1.25f;

    private final SimpleVector position = new SimpleVector();
    /**
     * The camera's axes in world space: right, down, forward.
     */
    final float[][] axes = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

    public void setPosition(float x, float y, float z) {
        position.x = x;
        position.y = y;
        position.z = z;
    }

    public SimpleVector getPosition() {
        return new SimpleVector(position.x, position.y, position.z);
    }

    /**
     * Moves along the camera's own axes: 1 in, 2 out, 3 down, 4 up, 5 left, 6 right.
     */
    public void moveCamera(int mode, float speed) {
        // Odd modes go along the axis, even modes against it.
        float[] axis = mode <= 2 ? axes[2] : mode <= 4 ? axes[1] : axes[0];
        float d = mode % 2 == 1 ? speed : -speed;
        if (mode >= 5) {
            // Left is against the right axis.
            d = -d;
        }
        position.x += axis[0] * d;
        position.y += axis[1] * d;
        position.z += axis[2] * d;
    }

    /**
     * Turns about the camera's own x axis; a positive angle (radians) tips the view downwards.
     */
    public void rotateCameraX(float angle) {
        turn(axes[2], axes[1], angle);
    }

    /**
     * Turns about the camera's own y axis; a positive angle (radians) turns the view to the left.
     */
    public void rotateCameraY(float angle) {
        turn(axes[2], axes[0], -angle);
    }

    /**
     * Turns axis a towards axis b by angle.
     */
    private static void turn(float[] a, float[] b, float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        for (int i = 0; i < 3; i++) {
            float ai = a[i], bi = b[i];
            a[i] = ai * c + bi * s;
            b[i] = bi * c - ai * s;
        }
    }

    /**
     * A point given in camera space, turned into world space (without the camera's position).
     */
    SimpleVector toWorld(float x, float y, float z) {
        return new SimpleVector(axes[0][0] * x + axes[1][0] * y + axes[2][0] * z,
                axes[0][1] * x + axes[1][1] * y + axes[2][1] * z,
                axes[0][2] * x + axes[1][2] * y + axes[2][2] * z);
    }
}
