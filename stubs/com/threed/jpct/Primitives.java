/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

public class Primitives {

    /** A flat square of quads x quads squares of side scale, centred on the origin in the x-y plane. */
    public static Object3D getPlane(int quads, float scale) {
        float h = quads * scale / 2;
        return new Object3D(new float[] {-h, -h, 0, h, -h, 0, h, h, 0, -h, h, 0});
    }
}
