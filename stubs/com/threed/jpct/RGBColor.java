/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

public class RGBColor implements Serializable {

    private static final long serialVersionUID = 1L;

    public RGBColor(int red, int green, int blue) {
    }
}
