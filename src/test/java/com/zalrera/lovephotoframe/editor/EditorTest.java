/*
 * Robolectric tests of the editor: the launcher hand-off, touch gestures on the photo, the frame
 * strip, the effect sliders, Back handling and ad requests. Static helpers build a solid-colour
 * PNG, open MainActivity on it, read the shown bitmap, fake multi-finger touches and pump the main
 * looper; EditorShot reuses them. Images load asynchronously, so most tests call await before
 * asserting.
 */
package com.zalrera.lovephotoframe.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/** Runs the main looper until done holds; the image loader answers from its own threads. */
	static void await(Callable<Boolean> done) throws Exception {
		// Checks done before each idle, polling every 10 ms for at most 10 seconds; once that time
		// has passed, the assert fails the test.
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
		// Null while nothing is shown; the cast assumes the loader sets a BitmapDrawable.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static MainActivity editor(File photo) throws Exception {
		// Skips the gallery by passing the file path straight in file_gallery.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("file_gallery", photo.getPath())).setup().get();
		ImageView imvMain = main.findViewById(R.id.imvMain);
		await(() -> shown(imvMain) != null);
		return main;
	}

	/** Runs the main looper past the panels' animations. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A touch event in the view's own coordinates, one (x, y) pair a finger. */
	static void touch(View view, int action, float... xy) {
		// Pointer ids run 0, 1, ... in the order of the pairs; e.g. (10, 10, 20, 10) is two
		// fingers 10 px apart.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, flags, device and source are 0 and both precisions 1; the coordinates are taken
		// as local to the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static View popupButton(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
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
		// The 200x100 photo is expected at 300x150, keeping its 2:1 ratio.
		assertEquals(300, shown(imvMain).getWidth());
		assertEquals(150, shown(imvMain).getHeight());
		assertEquals(Color.RED, shown(imvMain).getPixel(10, 10));
	}
	@Test
	public void touchMovesAndZoomsPhotoThenOffersEdit() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		View imvMain = main.findViewById(R.id.imvMain);
		// Down at (10, 10), then a move to (30, 50), gives a shift of (20, 40); the view has not
		// moved yet when the move is converted, so both points share one origin.
		touch(imvMain, MotionEvent.ACTION_DOWN, 10, 10);
		touch(imvMain, MotionEvent.ACTION_MOVE, 30, 50);
		assertEquals(20, imvMain.getTranslationX(), 0.01);
		assertEquals(40, imvMain.getTranslationY(), 0.01);
		// A second finger joins at (20, 10), 10 px from the first; spreading the fingers to 20 px
		// apart around the same centre (15, 10) doubles the scale without moving the photo.
		touch(imvMain, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 20, 10);
		touch(imvMain, MotionEvent.ACTION_MOVE, 5, 10, 25, 10);
		assertEquals(2, imvMain.getScaleX(), 0.01);
		// Lifting the last finger should show the edit bar, with edit offered and delete hidden
		// for the photo.
		touch(imvMain, MotionEvent.ACTION_UP, 5, 10);
		assertEquals(View.VISIBLE, main.findViewById(R.id.vf_edit).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.imv_edit).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.imv_del).getVisibility());
	}

	@Test
	public void frameStripPutsTappedFrameOverPhoto() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		main.findViewById(R.id.ib_frame).performClick();
		assertTrue(main.findViewById(R.id.hsv_frame).isShown());
		ViewGroup strip = main.findViewById(R.id.lo_frame);
		// The strip fills asynchronously, so the test waits for all 50 frames; the view with id 5
		// is expected to set frame 06.
		await(() -> strip.getChildCount() == 50);
		strip.findViewById(5).performClick();
		assertEquals(R.drawable.frm_love_editor_06,
				shadowOf(main.findViewById(R.id.rlo_frame).getBackground()).getCreatedFromResId());
	}

	@Test
	public void effectSlidersEachRedrawFromOriginalPhoto() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.rgb(100, 50, 20)));
		ImageView imvMain = main.findViewById(R.id.imvMain);
		main.findViewById(R.id.ib_effect).performClick();
		assertTrue(main.findViewById(R.id.vlp_effect).isShown());
		// Opacity starts at its neutral 100, so alpha is 1; 50 of 100 gives 0.5.
		assertEquals(1, imvMain.getAlpha(), 0);
		((SeekBar) main.findViewById(R.id.seekbar_opacity)).setProgress(50);
		assertEquals(0.5, imvMain.getAlpha(), 0.001);
		((SeekBar) main.findViewById(R.id.seekbar_brightness)).setProgress(200);
		// Brightness 200 is 73 above the neutral 127, so each channel gains 73: 100, 50, 20 become
		// 173, 123, 93.
		assertEquals(Color.rgb(173, 123, 93), shown(imvMain).getPixel(5, 5));
		((SeekBar) main.findViewById(R.id.contrastr_brightness)).setProgress(192);
		// The expected (200, 100, 40) is the original doubled, with no brightness shift left in
		// it, so the contrast slider redraws from the original photo, not from the brightened one.
		assertEquals(Color.rgb(200, 100, 40), shown(imvMain).getPixel(5, 5));
	}

	@Test
	public void effectSlidersLeaveUnreadablePhotoAlone() throws Exception {
		// An empty file cannot be decoded. The test waits for the image loader's log naming it,
		// then moves both sliders and expects no exception and still no picture.
		File broken = File.createTempFile("photo", ".png");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("file_gallery", broken.getPath())).setup().get();
		await(() -> ShadowLog.getLogsForTag("ImageLoader").stream().anyMatch(log -> log.msg.contains(broken.getName())));
		main.findViewById(R.id.ib_effect).performClick();
		((SeekBar) main.findViewById(R.id.seekbar_brightness)).setProgress(200);
		((SeekBar) main.findViewById(R.id.contrastr_brightness)).setProgress(192);
		assertNull(shown(main.findViewById(R.id.imvMain)));
	}

	@Test
	public void backClosesOpenPanelElseAsksBeforeLeaving() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		// Each of these buttons opens a panel that Back closes without a dialog; settle lets the
		// closing animation finish.
		for (int button : new int[] { R.id.ib_share, R.id.ib_frame, R.id.ib_effect }) {
			main.findViewById(button).performClick();
			main.onBackPressed();
			settle();
			assertNull(ShadowDialog.getLatestDialog());
		}
		main.findViewById(R.id.ib_more).performClick();
		settle();
		assertTrue(main.popup_more.isShowing());
		main.onBackPressed();
		settle();
		assertFalse(main.popup_more.isShowing());
		assertNull(ShadowDialog.getLatestDialog());

		// With nothing open, Back asks first: No keeps the editor, Yes finishes it.
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Back to home?", ((TextView) dialog.findViewById(R.id.pic_reset_txt)).getText().toString());
		dialog.findViewById(R.id.pic_dialog_no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void bannerAndInterstitialsAreRequested() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		// The banner request is expected first in the Ads log; leaving through Yes should log an
		// interstitial request as the second entry.
		assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("banner requested"));
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();
		assertTrue(ShadowLog.getLogsForTag("Ads").get(1).msg.startsWith("interstitial interstitial-unit-0"));
	}
}
