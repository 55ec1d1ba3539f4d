/*
 * Robolectric tests that drive OGNativeHelper against a fresh Activity published as
 * UnityPlayer.currentActivity. They read the results back from shadows: the latest AlertDialog,
 * the shadow package manager, the activity's started intents, and the "Unity" log written by the
 * stubbed UnitySendMessage. The helpers install and press are static so that UnityExample can
 * reuse them.
 */
package com.wellevel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OGNativeHelperTest {
	static final String GAME = "com.example.game";
	OGNativeHelper helper = new OGNativeHelper();
	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity, and install
	 * can only run after this assignment because it reads currentActivity.
	 */
	Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Registers BundleId with the given ApplicationInfo flags, plus an activity "Main" that
	 * filters MAIN/LAUNCHER, so that a launcher lookup for the package resolves to that component.
	 */
	static void install(String BundleId, int Flags) {
		ShadowPackageManager pm = shadowOf(UnityPlayer.currentActivity.getPackageManager());
		PackageInfo pak = new PackageInfo();
		pak.packageName = BundleId;
		pak.applicationInfo = new ApplicationInfo();
		pak.applicationInfo.flags = Flags;
		pm.installPackage(pak);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName main = new ComponentName(BundleId, "Main");
		pm.addActivityIfNotPresent(main);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Returns what Unity got for a press. */
	static String press(int Which, String Title) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(Title, dialog.getButton(Which).getText().toString());
		// Clearing the log first makes get(0) the message sent by this click rather than one left
		// over from an earlier press.
		ShadowLog.clear();
		dialog.getButton(Which).performClick();
		// Runs whatever the click posted to the main looper before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("Unity").get(0).msg;
	}

	@Test
	public void ShowAlertSendsThePressedTitle() {
		helper.ShowAlert("Title", "Message", "No", "Yes");
		// The third title lands on the positive button and reports 0, and the fourth lands on the
		// negative button and reports 1.
		assertEquals("~OGNativeHelper OnAlertDismissed 0", press(AlertDialog.BUTTON_POSITIVE, "No"));
		helper.ShowAlert("Title", "Message", "No", "Yes");
		assertEquals("~OGNativeHelper OnAlertDismissed 1", press(AlertDialog.BUTTON_NEGATIVE, "Yes"));
		// One button without a negative title
		for (String negative : new String[] { null, "" }) {
			// With a null or empty third title, only the fourth button is shown, and it still
			// reports 1.
			helper.ShowAlert("Title", "Message", negative, "OK");
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
			assertEquals("~OGNativeHelper OnAlertDismissed 1", press(AlertDialog.BUTTON_POSITIVE, "OK"));
		}
	}

	@Test
	public void DetectGameFindsOnlyInstalledNonSystemApps() {
		install(GAME, 0);
		// FLAG_SYSTEM marks the package as a system app, which DetectGame must reject just as it
		// rejects a package that is not installed.
		install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
		assertTrue(helper.DetectGame(GAME));
		assertFalse(helper.DetectGame("com.example.system"));
		assertFalse(helper.DetectGame("com.example.missing"));
	}

	@Test
	public void OpenGameStartsTheLaunchIntent() {
		install(GAME, 0);
		helper.OpenGame(GAME);
		// The started intent targets the "Main" component that install registered.
		assertEquals("Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ShareCustomImageStartsAChooser() {
		helper.ShareCustomImage("Play", "https://example.com", "/sdcard/shot.png");
		// The chooser is started for a result and wraps an ACTION_SEND intent. That intent's text
		// joins the first two arguments with a newline, and the path becomes a file URI.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("Wellevel Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND + " image/*", share.getAction() + " " + share.getType());
		assertEquals("Play\nhttps://example.com", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("file:///sdcard/shot.png", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString());
	}
}
