/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

/**
 * A pinhole camera: its position and its right, down and forward axes in world space. A new camera
 * sits at the origin and looks along +z.
 */
public class Camera implements Serializable {

    private static final long serialVersionUID = 1L;

    private SimpleVector position = new SimpleVector();

    SimpleVector right = new SimpleVector(1, 0, 0);
    SimpleVector down = new SimpleVector(0, 1, 0);
    SimpleVector forward = new SimpleVector(0, 0, 1);

    public SimpleVector getPosition() {
        return new SimpleVector(position.x, position.y, position.z);
    }

    public void setPosition(SimpleVector pos) {
        position = new SimpleVector(pos.x, pos.y, pos.z);
    }

    /** Turns the camera to face the point, keeping the world's down (+y) below the view. */
    public void lookAt(SimpleVector point) {
        forward = new SimpleVector(point.x - position.x, point.y - position.y, point.z - position.z).unit();
        right = new SimpleVector(0, 1, 0).cross(forward).unit();
        down = forward.cross(right);
    }
}
