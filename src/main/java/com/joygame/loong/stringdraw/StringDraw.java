/*
 * Breaks a string into lines by measuring ever longer prefixes with the given font. The layout is
 * done once in the constructor; draw only replays the stored lines, top-anchored, stepping down by
 * the height of the graphics font.
 */
package com.joygame.loong.stringdraw;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text laid out in lines for drawing. A width above 0 wraps it into lines no wider than width,
 * measured with font; any other width keeps it on one line. limit keeps the first line only.
 */
public class StringDraw {
    private final List<String> lines = new ArrayList<>();

    /** height would bound the lines kept; -1, the only value callers pass, means no bound. */
    public StringDraw(String text, int width, int height, Font font, boolean limit) {
        int start = 0;
        if (width > 0) {
            // end is the exclusive end of the current line. Because the first candidate is two
            // characters long, each line holds at least one character, even when that character
            // alone is wider than width.
            for (int end = 1; end < text.length(); end++) {
                // Example with width 50 and 20-pixel characters on "abcd": at end 2, "abc"
                // measures 60 > 50, so "ab" is kept and start becomes 2; the loop then ends, and
                // "cd" is added below.
                if (font.stringWidth(text.substring(start, end + 1)) > width) {
                    lines.add(text.substring(start, end));
                    if (limit) {
                        // With limit set, the rest of the text is dropped. Text that fits never
                        // gets here, so it still becomes one line through the add below.
                        return;
                    }
                    start = end;
                }
            }
        }
        // Adds the last remainder; empty text or a single character skips the loop and yields
        // exactly one line.
        lines.add(text.substring(start));
    }

    /** Draws the lines one under the other from (x, y), in color and g's current font. */
    public void draw(Graphics g, int x, int y, int color) {
        g.setColor(color);
        for (String line : lines) {
            g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
            // The step uses the height of g's current font, which may differ from the font passed
            // to the constructor for measuring.
            y += g.getFont().getHeight();
        }
    }
}
