/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Loader {

    /**
     * Reads the vertices ("v x y z" lines) of a Wavefront OBJ model, scaled, as one object; its
     * materials (the MTL stream) matter only to rendering.
     */
    public static Object3D[] loadOBJ(InputStream obj, InputStream mtl, float scale) {
        StringBuilder numbers = new StringBuilder();
        try (mtl; BufferedReader reader = new BufferedReader(new InputStreamReader(obj, "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("v ")) {
                    numbers.append(line.substring(2)).append(' ');
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String[] parts = numbers.toString().trim().split("\\s+");
        float[] vertices = new float[parts.length / 3 * 3];
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = Float.parseFloat(parts[i]) * scale;
        }
        return new Object3D[] {new Object3D(vertices)};
    }
}
