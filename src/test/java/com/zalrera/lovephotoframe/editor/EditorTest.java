package com.zalrera.lovephotoframe.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/** Runs the main looper until done holds; the image loader answers from its own threads. */
	static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static File photo(int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static Bitmap shown(ImageView view) {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void launcherOpensPickedPhotoInEditor() throws Exception {
		File photo = photo(200, 100, Color.RED);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertTrue(gallery.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		ImageView imvMain = main.findViewById(R.id.imvMain);
		await(() -> shown(imvMain) != null);
		assertEquals(300, shown(imvMain).getWidth());
		assertEquals(150, shown(imvMain).getHeight());
		assertEquals(Color.RED, shown(imvMain).getPixel(10, 10));
	}
}
