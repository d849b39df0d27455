// Stand-in for jPCT-AE's com.threed.jpct.Interact2D (the 3D engine is not served here): maps between
// screen pixels and world space through the camera's pinhole projection (horizontal field of
// view Camera.FOV over the frame buffer's width, square pixels, centre of the buffer on the
// camera's axis).
package com.threed.jpct;

public class Interact2D {

    /**
     * The world-space direction (not normalised) of the ray from the camera through pixel (x, y).
     */
    public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y) {
        float perUnit = buffer.getWidth() / Camera.FOV;
        return camera.toWorld((x - buffer.getWidth() / 2f) / perUnit, (y - buffer.getHeight() / 2f) / perUnit, 1);
    }

    /**
     * The screen pixel where a world-space point shows, or null when it lies behind the camera.
     */
    public static SimpleVector project3D2D(Camera camera, FrameBuffer buffer, SimpleVector point) {
        SimpleVector p = camera.getPosition();
        float[] rel = {point.x - p.x, point.y - p.y, point.z - p.z};
        float[] c = new float[3];
        for (int i = 0; i < 3; i++) {
            c[i] = rel[0] * camera.axes[i][0] + rel[1] * camera.axes[i][1] + rel[2] * camera.axes[i][2];
        }
        if (c[2] <= 0) {
            return null;
        }
        float perUnit = buffer.getWidth() / Camera.FOV;
        return new SimpleVector(c[0] / c[2] * perUnit + buffer.getWidth() / 2f, c[1] / c[2] * perUnit + buffer.getHeight() / 2f, 0);
    }
}
