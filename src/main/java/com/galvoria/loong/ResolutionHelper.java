/*
 * Turns design-space pixel values into screen pixels through one shared instance. Each call reads
 * the live display metrics from LoongActivity.instance, so nothing is cached and the activity must
 * already be created.
 */
package com.galvoria.loong;

import android.graphics.PointF;
import android.util.DisplayMetrics;

/**
 * Scales the game's 800x480 design to the screen it runs on.
 */
public class ResolutionHelper {
    private static final int DESIGN_WIDTH = 800;
    private static final int DESIGN_HEIGHT = 480;

    private static final ResolutionHelper shared = new ResolutionHelper();

    public static ResolutionHelper sharedResolutionHelper() {
        return shared;
    }

    /**
     * Screen size over the design size, read at each call so that a changed screen is followed.
     */
    public PointF getImageScale() {
        DisplayMetrics dm = LoongActivity.instance.getResources().getDisplayMetrics();
        // The axes scale separately: a 1200x720 screen gives (1.5, 1.5), while a 1000x720 screen
        // gives (1.25, 1.5).
        return new PointF((float) dm.widthPixels / DESIGN_WIDTH, (float) dm.heightPixels / DESIGN_HEIGHT);
    }

    public int toScaledPixel(int pixel) {
        // Only the horizontal factor is applied, and the result is truncated: 250 on a 1200-wide
        // screen gives 375, and 7 on a 1000-wide one gives (int) 8.75 = 8.
        return (int) (pixel * getImageScale().x);
    }
}
