// Stand-in for jPCT-AE's com.threed.jpct.RGBColor (the 3D engine is not served here).
package com.threed.jpct;

public class RGBColor {
    private final int red, green, blue;

    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * The colour as an opaque ARGB int.
     */
    public int getARGB() {
        return 0xFF000000 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
    }
}
