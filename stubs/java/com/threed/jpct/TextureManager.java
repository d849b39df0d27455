// Stand-in for jPCT-AE's com.threed.jpct.TextureManager (the 3D engine is not served here): the one
// store of textures by name.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private static final TextureManager INSTANCE = new TextureManager();
    private final Map<String, Texture> textures = new HashMap<>();

    private TextureManager() {
    }

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean containsTexture(String name) {
        return textures.containsKey(name);
    }

    /**
     * A name may be added once; remove it first to replace it.
     */
    public synchronized void addTexture(String name, Texture texture) {
        if (textures.containsKey(name)) {
            throw new IllegalStateException("A texture with the name '" + name + "' has been declared twice!");
        }
        textures.put(name, texture);
    }

    public synchronized void removeTexture(String name) {
        textures.remove(name);
    }
}
