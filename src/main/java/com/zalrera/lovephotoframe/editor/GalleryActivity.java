package com.zalrera.lovephotoframe.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: asks the system gallery for a photo and opens it in the editor. Started by the
 * editor with "activity" = "none", it hands the photo back instead (see answer).
 */
public class GalleryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(pickIntent(), 1);
	}

	protected Intent pickIntent() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	/** A readable file path of the picked photo; a content Uri is copied into the cache first. */
	protected String pickedFile(Intent data) throws IOException {
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis());
		InputStream in = getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
		return file.getPath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		try {
			answer(this, pickedFile(data));
		} catch (IOException e) {
			Log.e("GalleryActivity", "picked photo unreadable", e);
			finish();
		}
	}

	/**
	 * How every picker hands on a photo (a file path or an http address): to the editor that asked,
	 * as result code 100 with "file_gallery", or else by opening the editor with it.
	 */
	static void answer(Activity picker, String file) {
		Intent intent = new Intent(picker, MainActivity.class).putExtra("file_gallery", file);
		if ("none".equals(picker.getIntent().getStringExtra("activity"))) {
			picker.setResult(100, intent);
		} else {
			picker.startActivity(intent);
		}
		picker.finish();
	}
}
