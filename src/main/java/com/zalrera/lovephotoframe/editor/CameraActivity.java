package com.zalrera.lovephotoframe.editor;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Takes a photo with the system camera into a new file of the app's, and hands on that file. */
public class CameraActivity extends GalleryActivity {
	private File photo;

	@Override
	protected Intent pickIntent() {
		photo = new File(getExternalFilesDir(null), "camera_" + System.currentTimeMillis() + ".jpg");
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(photo));
	}

	@Override
	protected String pickedFile(Intent data) {
		return photo.getPath();
	}
}
