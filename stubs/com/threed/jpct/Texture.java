/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.Serializable;

/** An image to draw with; only its size is kept, as drawing draws nothing. */
public class Texture implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int width;
    private final int height;

    public Texture(InputStream image) {
        this(BitmapFactory.decodeStream(image));
    }

    public Texture(Bitmap image) {
        width = image.getWidth();
        height = image.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFiltering(boolean filtering) {
    }
}
