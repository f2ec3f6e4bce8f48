/*
 * Android activity that the rest of the game depends on for its resources, assets and display
 * metrics, all reached through the static field it sets when created.
 */
package com.galvoria.loong;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity. It publishes itself as instance, which the game's classes read their
 * resources and screen through.
 */
public class LoongActivity extends Activity {
    public static LoongActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate returns; before the first onCreate the field is null, and
        // every helper that reads it would fail.
        instance = this;
    }
}
