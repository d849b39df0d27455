// Stand-in for jPCT-AE's com.threed.jpct.Loader (the 3D engine is not served here): reads
// Wavefront OBJ text into one Object3D per "o"/"g" section, each keeping its mesh bounds.
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Loader {

    /**
     * Materials are not read (mtlStream may be null); vertices are multiplied by scale. Objects
     * come back in the order of the file; a section without faces makes no object.
     */
    public static Object3D[] loadOBJ(InputStream objStream, InputStream mtlStream, float scale) {
        List<float[]> vertices = new ArrayList<>();
        List<Object3D> objects = new ArrayList<>();
        String name = "object";
        float[] bounds = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(objStream, "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                switch (parts[0]) {
                    case "v":
                        vertices.add(new float[]{Float.parseFloat(parts[1]) * scale,
                                Float.parseFloat(parts[2]) * scale, Float.parseFloat(parts[3]) * scale});
                        break;
                    case "o":
                    case "g":
                        if (bounds != null) {
                            objects.add(new Object3D(name, bounds));
                            bounds = null;
                        }
                        name = parts.length > 1 ? parts[1] : "object";
                        break;
                    case "f":
                        if (bounds == null) {
                            bounds = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                                    -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
                        }
                        for (int i = 1; i < parts.length; i++) {
                            int index = Integer.parseInt(parts[i].split("/")[0]);
                            float[] v = vertices.get(index < 0 ? vertices.size() + index : index - 1);
                            for (int k = 0; k < 3; k++) {
                                bounds[k] = Math.min(bounds[k], v[k]);
                                bounds[k + 3] = Math.max(bounds[k + 3], v[k]);
                            }
                        }
                        break;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read the OBJ file", e);
        }
        if (bounds != null) {
            objects.add(new Object3D(name, bounds));
        }
        return objects.toArray(new Object3D[0]);
    }
}
