/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

/** Engine settings; rendering, which would read them, draws nothing here. */
public class Config {

    public static float glTransparencyOffset;
    public static float glTransparencyMul;
}
