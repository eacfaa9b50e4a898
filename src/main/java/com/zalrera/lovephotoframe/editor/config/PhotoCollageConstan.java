package com.zalrera.lovephotoframe.editor.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.zalrera.lovephotoframe.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Where finished pictures are written. */
public class PhotoCollageConstan {
	/** Writes the picture as a new, time-named PNG in Pictures/<app name> and returns the file. */
	public static File save(Context context, Bitmap bitmap) {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				context.getString(R.string.app_name));
		folder.mkdirs();
		File file;
		long time = System.currentTimeMillis();
		do {
			file = new File(folder, "frame_" + time++ + ".png");
		} while (file.exists());
		return write(bitmap, file);
	}

	/** Writes the picture to the app's one temporary PNG, overwritten each time, for sharing. */
	public static File saveTemp(Context context, Bitmap bitmap) {
		return write(bitmap, new File(context.getExternalCacheDir(), "share.png"));
	}

	private static File write(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.e("PhotoCollageConstan", "cannot write " + file, e);
		}
		return file;
	}
}
