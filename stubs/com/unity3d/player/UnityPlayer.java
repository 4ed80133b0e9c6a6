// Stand-in for the Unity engine's player view (the engine can't run here): a plain view where the game would draw.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /** The activity the game runs in. */
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(30, 40, 90));
    }
}
