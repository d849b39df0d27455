// Stand-in for jPCT-AE's com.threed.jpct.FrameBuffer (the 3D engine is not served here): the size of
// the GL surface that the camera projects onto; nothing is drawn into it.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
    private final int width, height;

    public FrameBuffer(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void clear(RGBColor color) {
        // Drawing is not done by the stand-in.
    }

    public void display() {
        // Drawing is not done by the stand-in.
    }

    public void dispose() {
        // The stand-in holds no GL resources.
    }
}
