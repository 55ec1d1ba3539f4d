/* Stand-in for the Unity engine's class: only what the plug-in uses. Messages go to Log under "Unity". */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	/**
	 * Unity's player sets this to its own activity, but in this stub it stays null until a test
	 * assigns it.
	 */
	public static Activity currentActivity;

	public static void UnitySendMessage(String GameObject, String MethodName, String Message) {
		Log.i("Unity", GameObject + " " + MethodName + " " + Message);
	}
}
