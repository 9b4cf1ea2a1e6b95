package com.talderel.curl;

import android.graphics.Bitmap;

/**
 * One page with two sides, 1 the front and 2 the back; each side holds its bitmap and the colour painted
 * over it.
 */
public class CurlPage {

    private final Bitmap[] textures = new Bitmap[2];
    private final int[] colors = new int[2];

    public void setTexture(Bitmap texture, int side) {
        textures[side - 1] = texture;
    }

    public void setColor(int color, int side) {
        colors[side - 1] = color;
    }

    Bitmap getTexture(int side) {
        return textures[side - 1];
    }

    int getColor(int side) {
        return colors[side - 1];
    }
}
