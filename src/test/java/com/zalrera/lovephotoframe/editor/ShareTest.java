/*
 * Tests the share panel. Save writes the composed picture to a folder under the public Pictures
 * directory, and each share button sends it with an ACTION_SEND intent. The save test adds the
 * first frame and one sticker, then reads the saved file back and compares its pixels with the
 * frame and sticker drawables. The share test checks the package each button targets, the chooser
 * used for general sharing, and the toast shown when the target app cannot be resolved. decode()
 * and assertSent() hold the checks shared by both tests.
 */
package com.zalrera.lovephotoframe.editor;

import static com.zalrera.lovephotoframe.editor.EditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Saving and sharing the finished picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Test
	public void saveWritesPictureWithFrameAndSticker() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		main.findViewById(R.id.ib_frame).performClick();
		// Frames appear later, so the test waits for a view with id 0 and clicks it as the frame
		// to use.
		await(() -> main.findViewById(0) != null);
		main.findViewById(0).performClick();
		main.findViewById(R.id.ib_more).performClick();
		popupButton(R.id.btn_sticker).performClick();
		((GridView) main.findViewById(R.id.gridViewSticker)).performItemClick(null, 0, 0);
		main.findViewById(R.id.btnOk).performClick();
		settle();

		main.findViewById(R.id.ib_share).performClick();
		assertTrue(main.findViewById(R.id.vlp_share).isShown());
		main.findViewById(R.id.tv_share_save).performClick();
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Love Photo Frame");
		// The first file is taken, so the folder must hold only this save.
		File saved = folder.listFiles()[0];
		// The toast names the saved file's full path.
		assertEquals("Saved to: " + saved.getPath(), ShadowToast.getTextOfLatestToast());
		Bitmap picture = decode(saved);
		Bitmap frame = BitmapFactory.decodeResource(main.getResources(), R.drawable.frm_love_editor_01);
		Bitmap sticker = BitmapFactory.decodeResource(main.getResources(), R.drawable.sticker_01);
		// A pixel near the frame's top edge shows at the saved picture's top centre, so the frame
		// is drawn into the file.
		assertEquals(frame.getPixel(100, 2), picture.getPixel(picture.getWidth() / 2, 1));
		// The sticker's pixel at (48, 48) shows at the same spot, so the test expects the sticker
		// at the picture's top-left corner at its own scale.
		assertEquals(sticker.getPixel(48, 48), picture.getPixel(48, 48));

		main.findViewById(R.id.tv_share_save).performClick();
		// Each save creates a new file instead of overwriting the last one.
		assertEquals(2, folder.listFiles().length);
	}

	@Test
	public void shareButtonsSendPictureToTheirApps() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		main.findViewById(R.id.ib_share).performClick();
		main.findViewById(R.id.tv_share_fb).performClick();
		// Facebook shows a dialog first and starts its send only later, so the test waits for it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertSent(shadowOf(main).getNextStartedActivity(), "com.facebook.katana");
		main.findViewById(R.id.tv_share_insta).performClick();
		assertSent(shadowOf(main).getNextStartedActivity(), "com.instagram.android");
		main.findViewById(R.id.tv_share_twitter).performClick();
		assertSent(shadowOf(main).getNextStartedActivity(), "com.twitter.android");
		main.findViewById(R.id.tv_share_share).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a send intent with no package, leaving the choice of app to the user.
		assertSent(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null);

		// checkActivities(true) makes Robolectric refuse intents that no installed activity
		// resolves, so the app finds Twitter missing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.tv_share_twitter).performClick();
		assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
	}

	static Bitmap decode(File file) throws Exception {
		byte[] png = Files.readAllBytes(file.toPath());
		// decodeByteArray returns null for bytes it can't decode, which the assertNotNull in
		// assertSent catches.
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	/**
	 * Checks the action, the target package (null for any app), the PNG type, and that the file
	 * named by the stream Uri's path decodes as an image.
	 */
	static void assertSent(Intent send, String app) throws Exception {
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(app, send.getPackage());
		assertEquals("image/png", send.getType());
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertNotNull(decode(file));
	}
}
