/*
 * Sends the file to the Twitter app without waiting for a result, since the request code is -1.
 */
package com.zalrera.lovephotoframe.editor.utils.social.twitter;

import android.app.Activity;

import com.zalrera.lovephotoframe.editor.utils.social.SharingEmail;

import java.io.File;

public class MyTwitter {
	public static void onClickTwitt(Activity activity, File file) {
		SharingEmail.sendTo(activity, file, "com.twitter.android", "Twitter", -1);
	}
}
