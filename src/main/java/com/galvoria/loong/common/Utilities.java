/*
 * Static helpers over the activity: one shared text font, and string lookups that resolve resource
 * ids through LoongActivity.instance.
 */
package com.galvoria.loong.common;

import com.galvoria.loong.LoongActivity;

import javax.microedition.lcdui.Font;

public class Utilities {
    /** The game's text font. */
    public static Font font = Font.getFontWithSize(20);

    public static String getLocalizeString(int resId) {
        return LoongActivity.instance.getString(resId);
    }

    public static String getLocalizeString(int resId, Object... formatArgs) {
        // formatArgs fill the resource string's format specifiers, as String.format does.
        return LoongActivity.instance.getString(resId, formatArgs);
    }
}
