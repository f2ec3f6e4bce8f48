/*
 * Translates J2ME-style drawing calls onto a Canvas. It keeps a current font and colour, turns
 * anchor flags into the Canvas's baseline-left text origin, and draws bitmaps at their own size.
 * setFont must come before drawString, because drawString uses the font directly.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;

/**
 * The game's J2ME-style drawing over an android.graphics.Canvas. Colours are 0xRRGGBB and drawn
 * opaque; text is drawn with the font set last.
 */
public class Graphics {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;

    private final Canvas canvas;
    private Font font;
    /**
     * Opaque black until setColor is called.
     */
    private int color = 0xFF000000;

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setColor(int rgb) {
        // Any alpha bits in rgb are overwritten, so 0x66FF66 becomes 0xFF66FF66.
        color = 0xFF000000 | rgb;
    }

    /**
     * Anchor RIGHT puts the text's right edge at x, otherwise its left edge; TOP puts its top at y,
     * otherwise its baseline.
     */
    public void drawString(String str, int x, int y, int anchor) {
        if ((anchor & RIGHT) != 0) {
            // With the right edge at 300 and a text width of 60, drawing starts at x 240.
            x -= font.stringWidth(str);
        }
        if ((anchor & TOP) != 0) {
            // Subtracting the negative ascent moves the baseline below the requested top: top 0
            // with an ascent of -19 draws at baseline 19.
            y -= font.paint.getFontMetricsInt().ascent;
        }
        // The colour is written onto the font's Paint at every draw, because that Paint is the
        // only one handed to the Canvas.
        font.paint.setColor(color);
        canvas.drawText(str, x, y, font.paint);
    }

    /** Draws the image with its top-left corner at (x, y). */
    public void drawImage(Image img, int x, int y) {
        // A null Paint draws with default settings.
        canvas.drawBitmap(img.bitmap, x, y, null);
    }
}
