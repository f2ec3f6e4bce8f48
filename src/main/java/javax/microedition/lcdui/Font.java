/*
 * Wraps one anti-aliased Paint per instance. Graphics reads that package-private Paint directly
 * for both measuring and drawing, so the drawing colour is also stored on it.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * The game's J2ME-style font: a text size, measured and drawn with an android.graphics.Paint.
 */
public class Font {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Font(int size) {
        paint.setTextSize(size);
    }

    public static Font getFontWithSize(int size) {
        return new Font(size);
    }

    public int stringWidth(String str) {
        // Rounds up, so a measured 41.2 becomes 42 and the returned width never falls short of the
        // drawn text.
        return (int) Math.ceil(paint.measureText(str));
    }

    /** The height of one line of text, ascent to descent. */
    public int getHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // In Android font metrics ascent is negative, so the subtraction adds both extents: an
        // ascent of -19 and a descent of 5 give 24.
        return fm.descent - fm.ascent;
    }
}
