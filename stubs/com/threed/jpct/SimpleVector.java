/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

/** A point or direction in jPCT's world space, where y points down. */
public class SimpleVector implements Serializable {

    private static final long serialVersionUID = 1L;

    public float x;
    public float y;
    public float z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static SimpleVector create(float x, float y, float z) {
        return new SimpleVector(x, y, z);
    }

    public void scalarMul(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
    }

    /** The vector of this length one, pointing the same way. */
    SimpleVector unit() {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        return new SimpleVector(x / length, y / length, z / length);
    }

    SimpleVector cross(SimpleVector v) {
        return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }
}
