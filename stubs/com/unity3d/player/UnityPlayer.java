package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Unity's player view, not Unity: a plain FrameLayout in which the engine would draw.
 */
public class UnityPlayer extends FrameLayout {
    /**
     * Starts nothing, unlike Unity's player, whose constructor starts the engine.
     */
    public UnityPlayer(Context context) {
        super(context);
    }
}
