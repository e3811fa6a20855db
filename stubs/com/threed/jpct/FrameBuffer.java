/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

/** The frame that a view shows: only its size is kept, as drawing draws nothing. */
public class FrameBuffer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int width;
    private final int height;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void clear() {
    }

    public void clear(RGBColor color) {
    }

    public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
            boolean transparent) {
    }

    public void display() {
    }

    public void dispose() {
    }
}
