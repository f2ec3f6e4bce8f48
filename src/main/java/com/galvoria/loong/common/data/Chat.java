/*
 * Maps a chat channel code to a localized label and a text colour. Both switches cover the same
 * five negative codes, and any other code, positive ones included, falls through to an empty label
 * and a light grey.
 */
package com.galvoria.loong.common.data;

import com.galvoria.loong.common.Utilities;
import com.jianwan.tcxjxyb.R;

/**
 * Names and colours of the chat channels: -1 world, -3 guild, -7 system, -8 private, -9 news.
 * Colours are 0xRRGGBB, chosen to read on the dark chat box.
 */
public class Chat {

    public static String getChannelName(int channel) {
        switch (channel) {
            case -1:
                // Labels come from string resources, so they follow the device locale and need
                // LoongActivity.instance to be set.
                return Utilities.getLocalizeString(R.string.Chat_world);
            case -3:
                return Utilities.getLocalizeString(R.string.Chat_guild);
            case -7:
                return Utilities.getLocalizeString(R.string.Chat_sys);
            case -8:
                return Utilities.getLocalizeString(R.string.Chat_private);
            case -9:
                return Utilities.getLocalizeString(R.string.Chat_news);
            default:
                // An unknown channel yields an empty string rather than null, so callers can draw
                // or concatenate the label without a check.
                return "";
        }
    }

    public static int getChannelColor(int channel) {
        switch (channel) {
            // These values carry no alpha byte; Graphics.setColor adds full opacity when they are
            // drawn.
            case -1:
                return 0xFFFFFF; // 白
            case -3:
                return 0x66FF66; // 绿
            case -7:
                return 0xFFCC00; // 黄
            case -8:
                return 0xFF88FF; // 粉
            case -9:
                return 0x66CCFF; // 青
            default:
                return 0xCCCCCC;
        }
    }

    /** Sex 0 is female; every other value is male, as ChatData words the name suffix. */
    public static int getNameSexColor(byte sex) {
        return sex == 0 ? 0xFF99CC : 0x99CCFF;
    }
}
