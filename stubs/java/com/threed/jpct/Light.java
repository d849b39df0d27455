// Stand-in for jPCT-AE's com.threed.jpct.Light (the 3D engine is not served here): a light of the
// world with its intensity and position; it lights nothing, as nothing is drawn.
package com.threed.jpct;

public class Light {
    private final SimpleVector position = new SimpleVector();
    private final float[] intensity = new float[3];

    public Light(World world) {
        world.lights.add(this);
    }

    public void setIntensity(float red, float green, float blue) {
        intensity[0] = red;
        intensity[1] = green;
        intensity[2] = blue;
    }

    public void setPosition(SimpleVector pos) {
        position.set(pos);
    }
}
