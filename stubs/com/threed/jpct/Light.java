/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

/** A light of the world; rendering, which would use it, draws nothing here. */
public class Light {

    public Light(World world) {
    }

    public void setPosition(SimpleVector position) {
    }

    public void setIntensity(float red, float green, float blue) {
    }
}
