package com.zalrera.lovephotoframe.editor.utils.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zalrera.lovephotoframe.editor.R;

import java.io.File;

/** Sends the picture as an image/png ACTION_SEND: through the chooser, or to one app. */
public class SharingEmail {
	public static void share(Activity activity, String path) {
		Intent send = sendIntent(new File(path)).putExtra(Intent.EXTRA_SUBJECT,
				activity.getString(R.string.app_name));
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_with)));
	}

	private static Intent sendIntent(File file) {
		return new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	}

	/**
	 * Sends the file to the app of packageName, for a result when requestCode is 0 or more; when that
	 * app is missing a Toast names it and false is returned.
	 */
	public static boolean sendTo(Activity activity, File file, String packageName, String appName, int requestCode) {
		try {
			activity.startActivityForResult(sendIntent(file).setPackage(packageName), requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, activity.getString(R.string.app_missing, appName), Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
