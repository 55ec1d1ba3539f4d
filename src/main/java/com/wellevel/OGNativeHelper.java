/*
 * Bridges a Unity game to Android by showing modal alerts, checking whether a non-system package
 * is installed, launching a package and opening a share chooser for an image with text. Alert
 * requests are posted to the UI thread, where ShowAlertRunnable builds the dialog and its
 * AlertClick listeners send the pressed button's index back to Unity.
 */
package com.wellevel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;

public class OGNativeHelper {
	/**
	 * 
	 * @param Title
	 *            얼럿 제목
	 * @param Message
	 *            얼럿 메세지
	 * @param NegativeButtonTitle
	 *            좌측 버튼 제목 (NULL 또는 빈 문자열인 경우 우측 버튼만 표시됨)
	 * @param PositiveButtonTitle
	 *            우측 버튼 제목
	 */
	public void ShowAlert(String Title, String Message, String NegativeButtonTitle, String PositiveButtonTitle) {
		// Dialogs must be built on the UI thread, so the work is handed off instead of running on
		// the caller's thread.
		UnityPlayer.currentActivity.runOnUiThread(new ShowAlertRunnable(Title, Message, NegativeButtonTitle,
				PositiveButtonTitle));
	}

	/**
	 * 입력된 번들 아이디로 인스톨된 게임 검색
	 */
	public boolean DetectGame(String BundleId) {
		boolean isInstalledGame = false;
		List<PackageInfo> paklist = UnityPlayer.currentActivity.getPackageManager().getInstalledPackages(0);

		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);

			// 시스템 앱이 아닌 경우
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				// 입력된 번들아이디와 설치된 게임의 번들아이디가 같으면
				if (pak.packageName.equals(BundleId)) {
					isInstalledGame = true;
					break;
				}
			}
		}

		return isInstalledGame;
	}

	public void OpenGame(String BundleId) {
		UnityPlayer.currentActivity.startActivity(UnityPlayer.currentActivity.getPackageManager()
				.getLaunchIntentForPackage(BundleId));
	}

	public void ShareCustomImage(String Message, String Link, String ImageFilePath) {
		Intent share = new Intent();

		share.setAction(Intent.ACTION_SEND);
		share.setType("image/*");
		// For example, a message of "Hi" and a link of "go" produce "Hi", a newline, then "go".
		share.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s", Message, Link));
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageFilePath)));

		UnityPlayer.currentActivity.startActivityForResult(Intent.createChooser(share, "Wellevel Share"), 0);
	}

	class ShowAlertRunnable implements Runnable {
		String title = null;
		String message = null;
		String negativeButtonTitle = null;
		String positiveButtonTitle = null;

		public ShowAlertRunnable(String Title, String Message, String NegativeButtonTitle, String PositiveButtonTitle) {
			title = Title;
			message = Message;
			negativeButtonTitle = NegativeButtonTitle;
			positiveButtonTitle = PositiveButtonTitle;
		}

		@Override
		public void run() {
			AlertDialog.Builder AlertBox = new AlertDialog.Builder(UnityPlayer.currentActivity);

			AlertBox.setTitle(title);
			AlertBox.setMessage(message);
			// Back presses and taps outside the dialog cannot close it, so Unity only learns of a
			// dismissal through a button.
			AlertBox.setCancelable(false);

			// With two buttons, the negative title goes on the positive slot and reports "0", and
			// the positive title goes on the negative slot and reports "1". A single button always
			// reports "1".
			if (negativeButtonTitle != null && negativeButtonTitle.length() > 0) {
				AlertBox.setPositiveButton(negativeButtonTitle, new AlertClick("0"));
				AlertBox.setNegativeButton(positiveButtonTitle, new AlertClick("1"));
			} else {
				AlertBox.setPositiveButton(positiveButtonTitle, new AlertClick("1"));
			}

			AlertBox.create().show();
		}

		class AlertClick implements DialogInterface.OnClickListener {
			String clickIndex = null;

			public AlertClick(String ClickIndex) {
				clickIndex = ClickIndex;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// The index string goes to the OnAlertDismissed method of the Unity object named
				// "~OGNativeHelper".
				UnityPlayer.UnitySendMessage("~OGNativeHelper", "OnAlertDismissed", clickIndex);
			}
		}
	}
}
