/*
 * Caches decoded images by name in a static map, so each asset is opened and decoded at most once
 * per process. drawVipLevelForChat builds a badge name on top of that lookup, then draws and
 * measures the badge in one step.
 */
package com.joygame.loong.image;

import android.graphics.BitmapFactory;

import com.galvoria.loong.LoongActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads the game's images from assets/<name>.png and keeps each result, a miss included.
 */
public class ImageManager {
    /**
     * Entries are never removed. A null value marks a name that was already tried and is missing,
     * which is why containsKey, not get, decides whether to load.
     */
    private static final Map<String, Image> images = new HashMap<>();

    /** Gives null when there is no such image. */
    public static Image getImage(String name) {
        if (!images.containsKey(name)) {
            Image img = null;
            // try-with-resources closes the asset stream whether or not decoding succeeds.
            try (InputStream in = LoongActivity.instance.getAssets().open(name + ".png")) {
                img = new Image(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // No such image: kept as null, so that each frame's draw does not look again.
            }
            images.put(name, img);
        }
        return images.get(name);
    }

    /**
     * Draws the badge vip<vipLevel> at (x, y) and gives its width; draws nothing and gives 0 for a
     * level with no badge, such as 0.
     */
    public static int drawVipLevelForChat(Graphics g, int vipLevel, int x, int y) {
        // For example, level 2 looks up assets/vip2.png through the cache above.
        Image img = getImage("vip" + vipLevel);
        if (img == null) {
            return 0;
        }
        g.drawImage(img, x, y);
        // Returning the width lets the caller move x past the badge to place whatever comes next.
        return img.getWidth();
    }
}
