/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct.util;

public class MemoryHelper {

    /** Compacts the engine's memory after loading; nothing to compact here. */
    public static void compact() {
    }
}
