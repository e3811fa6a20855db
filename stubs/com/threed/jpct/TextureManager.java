/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

/** The textures of the process, by name. */
public class TextureManager {

    private static final TextureManager INSTANCE = new TextureManager();

    private final Map<String, Texture> textures = new HashMap<String, Texture>();

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    public void addTexture(String name, Texture texture) {
        textures.put(name, texture);
    }

    /** The texture of that name, or null. */
    public Texture getTexture(String name) {
        return textures.get(name);
    }

    public void flush() {
        textures.clear();
    }
}
