// Stand-in for the Unity engine: an empty view where the game would run; what reaches the game is logged.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}

	public static void UnitySendMessage(String obj, String method, String text) {
		Log.i("Unity", obj + " " + method + " " + text);
	}
}
