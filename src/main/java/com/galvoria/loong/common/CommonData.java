/*
 * Static state shared across the game: one mutable player record and a build flag read from
 * resources.
 */
package com.galvoria.loong.common;

import com.galvoria.loong.LoongActivity;
import com.jianwan.tcxjxyb.R;

/**
 * Game-wide state.
 */
public class CommonData {
    /** The local player; the server's login fills in its id. */
    public static Player player = new Player();

    public static class Player {
        public int id;
    }

    public static boolean isTencentVersion() {
        // The flag is read from resources on each call, so it needs LoongActivity.instance set and
        // follows the current resource configuration.
        return LoongActivity.instance.getResources().getBoolean(R.bool.tencent_version);
    }
}
