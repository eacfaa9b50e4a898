/*
 * Writes the picture to the shared temporary file on a background thread, then starts the Facebook
 * app for a result on the UI thread. The progress dialog closes when sendTo fails, or when the
 * owning activity forwards a result with REQUEST_SHARE to onActivityResult; without that
 * forwarding it stays open.
 */
package com.zalrera.lovephotoframe.editor.utils.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zalrera.lovephotoframe.editor.R;
import com.zalrera.lovephotoframe.editor.config.PhotoCollageConstan;

import java.io.File;

/** Sends the picture to the Facebook app, with a progress dialog until that app answers. */
public class SharingFacebook {
	private static final int REQUEST_SHARE = 64207;
	private final ProgressDialog progress;

	public SharingFacebook(Activity activity) {
		progress = new ProgressDialog(activity);
		progress.setMessage(activity.getString(R.string.please_wait));
	}

	public void share(final Bitmap bitmap, final Activity activity) {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = PhotoCollageConstan.saveTemp(activity, bitmap);
				// sendTo may show a Toast and starts an activity, so it runs on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!SharingEmail.sendTo(activity, file, "com.facebook.katana", "Facebook", REQUEST_SHARE)) {
							dismissProg();
						}
					}
				});
			}
		}).start();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SHARE) {
			dismissProg();
		}
	}

	public void dismissProg() {
		if (progress.isShowing()) {
			progress.dismiss();
		}
	}
}
