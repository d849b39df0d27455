// Stand-in for jPCT-AE's com.threed.jpct.Interact2D (the 3D engine is not served here): maps screen
// pixels to world-space rays through the camera's pinhole projection (horizontal field of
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
}
