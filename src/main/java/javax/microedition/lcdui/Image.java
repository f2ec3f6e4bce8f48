/*
 * Holds a Bitmap for Graphics to draw, and exposes only its pixel width outside the package.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;

/**
 * The game's J2ME-style image over an android.graphics.Bitmap.
 */
public class Image {
    final Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }
}
