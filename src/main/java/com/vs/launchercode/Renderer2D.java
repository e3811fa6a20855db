package com.vs.launchercode;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Writes text onto the frame buffer with the font texture "gui_font": 16 x 16 cells, one per
 * character code from 0 to 255, row by row.
 */
public class Renderer2D {

    private final FrameBuffer fb;

    public Renderer2D(FrameBuffer fb) {
        this.fb = fb;
    }

    /** Blits the text's characters left to right, the first at (x, y). */
    public void blitText(String text, int x, int y) {
        Texture font = TextureManager.getInstance().getTexture("gui_font");
        int width = font.getWidth() / 16;
        int height = font.getHeight() / 16;
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i) & 0xFF;
            fb.blit(font, c % 16 * width, c / 16 * height, x + i * width, y, width, height, true);
        }
    }
}
