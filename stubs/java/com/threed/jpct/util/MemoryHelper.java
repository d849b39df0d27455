// Stand-in for jPCT-AE's com.threed.jpct.util.MemoryHelper (the 3D engine is not served here).
package com.threed.jpct.util;

public class MemoryHelper {
    /**
     * Asks the VM to collect garbage, as after loading meshes and textures.
     */
    public static void compact() {
        System.gc();
    }
}
