// Stand-in for the Unity engine's activity (the engine can't run here): shows the player view and records the
// current activity, as the engine does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        setContentView(new UnityPlayer(this));
    }
}
