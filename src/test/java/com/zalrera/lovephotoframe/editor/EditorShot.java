/*
 * Drives the real launcher path under Robolectric and saves what the editor draws, reusing await
 * and shown from EditorTest.
 */
package com.zalrera.lovephotoframe.editor;

import static com.zalrera.lovephotoframe.editor.EditorTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher, answers the gallery with -Dphoto=FILE, and writes the editor's
 * window to -Dshot=FILE (default target/editor.png). Run alone: mvn test -Dtest=EditorShot.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorShot {
	@Test
	public void run() throws Exception {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
		// A file Uri makes pickedFile return the path directly, so no cache copy is made; -Dphoto
		// is required, since File rejects a null path.
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
		// Without the activity extra, answer started MainActivity; that intent is taken and run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(gallery).getNextStartedActivity()).setup().get();
		ImageView imvMain = main.findViewById(R.id.imvMain);
		// The photo is loaded off the main thread, so the shot waits until it is shown.
		await(() -> shown(imvMain) != null);
		View window = main.getWindow().getDecorView();
		// Drawing the decor view into a bitmap of its own size captures the whole window.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File file = new File(System.getProperty("shot", "target/editor.png"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("editor screenshot: " + file.getAbsolutePath());
	}
}
