/*
 * Sends the file to the Instagram app; request code -1 asks for no result.
 */
package com.zalrera.lovephotoframe.editor.utils.social;

import android.app.Activity;

import java.io.File;

public class SharingInstagram {
	public static void share(Activity activity, File file) {
		SharingEmail.sendTo(activity, file, "com.instagram.android", "Instagram", -1);
	}
}
