/*
 * Runs the helper's four calls once, in the way Unity would, and prints the alert's Unity message,
 * the DetectGame result, and the intents that OpenGame and ShareCustomImage start.
 */
package com.wellevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Plays Unity's part. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		// This must be assigned before OGNativeHelperTest.install runs, because install reads
		// currentActivity.
		Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		OGNativeHelper helper = new OGNativeHelper();
		OGNativeHelperTest.install("com.example.game", 0);
		helper.ShowAlert("Update", "New version", "Later", "Update");
		// Presses the negative button, which carries the fourth title, so this prints
		// "~OGNativeHelper OnAlertDismissed 1".
		System.out.println(OGNativeHelperTest.press(DialogInterface.BUTTON_NEGATIVE, "Update"));
		System.out.println("DetectGame " + helper.DetectGame("com.example.game"));
		helper.OpenGame("com.example.game");
		System.out.println(shadowOf(activity).getNextStartedActivity());
		helper.ShareCustomImage("Play with me", "https://example.com", "/sdcard/shot.png");
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		// toUri(0) flattens the chooser into one string, and the share intent's extras hold the
		// text and the stream.
		System.out.println(chooser.toUri(0) + " " + share + " " + share.getExtras());
	}
}
