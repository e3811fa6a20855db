/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

/** Turns a pixel of the frame buffer into a ray in the world. */
public class Interact2D {

    /** Width of the view at distance 1 from the camera; the height follows the frame's aspect. */
    static final float FOV = 1.25f;

    /** The world-space direction, of length one, of the ray from the camera through pixel (x, y). */
    public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y) {
        float half = buffer.getWidth() / 2f;
        float sx = (x - half) / half * FOV / 2f;
        float sy = (y - buffer.getHeight() / 2f) / half * FOV / 2f;
        SimpleVector r = camera.right;
        SimpleVector d = camera.down;
        SimpleVector f = camera.forward;
        return new SimpleVector(r.x * sx + d.x * sy + f.x, r.y * sx + d.y * sy + f.y, r.z * sx + d.z * sy + f.z).unit();
    }
}
