/*
 * Tests the ImageRemake activity, both launched from the editor and on its own with a hand-built
 * intent. tool() presses a tool button by its label and picture() reads the bitmap on show, so
 * each step checks the pixels or size left by one tool. The first test makes the full round trip:
 * tap the photo, press edit, run ImageRemake on the intent the editor started, apply tools, finish
 * and hand the result back to the editor. The second passes the photo as PNG bytes with resolution
 * and tool-list extras, and checks the scaling and the exact colours the tools produce.
 */
package com.zalrera.lovephotoframe.editor;

import static com.zalrera.lovephotoframe.editor.EditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrera.lovephotoframe.editor.utils.photoeditor.ImageRemake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

/** The photo editor, ImageRemake, reached from the editor's edit button. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
	/**
	 * Presses every button in lo_tools whose label equals title, and does nothing if none matches;
	 * every child is cast to Button, so any other kind of view there throws ClassCastException.
	 */
	static void tool(Activity remake, String title) {
		ViewGroup tools = remake.findViewById(R.id.lo_tools);
		for (int i = 0; i < tools.getChildCount(); i++) {
			if (((Button) tools.getChildAt(i)).getText().equals(title)) {
				tools.getChildAt(i).performClick();
			}
		}
	}

	static Bitmap picture(Activity remake) {
		return shown((ImageView) remake.findViewById(R.id.imvRemake));
	}

	@Test
	public void editedPhotoComesBackToEditor() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.rgb(200, 100, 50)));
		ImageView imvMain = main.findViewById(R.id.imvMain);
		// A down and up on the photo, then the edit button, make the editor start an activity for
		// a result; its intent is then used to build ImageRemake.
		touch(imvMain, MotionEvent.ACTION_DOWN, 10, 10);
		touch(imvMain, MotionEvent.ACTION_UP, 10, 10);
		main.findViewById(R.id.imv_edit).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
		// The result is later delivered under this request code, 5.
		assertEquals(5, edit.requestCode);
		ImageRemake remake = Robolectric.buildActivity(ImageRemake.class, edit.intent).setup().get();
		// Launched from the editor, ImageRemake offers five tools; the second test limits them
		// through tool_title.
		assertEquals(5, ((ViewGroup) remake.findViewById(R.id.lo_tools)).getChildCount());

		tool(remake, "ORIENTATION");
		// Orientation turns the 300 wide, 150 high picture on its side, giving 150 wide and 300
		// high.
		assertEquals(300, picture(remake).getHeight());
		assertEquals(150, picture(remake).getWidth());
		tool(remake, "EFFECTS");
		int grey = picture(remake).getPixel(5, 5);
		// Effects leaves the pixel grey, with all three channels equal.
		assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
		tool(remake, "VINTAGE");
		int sepia = picture(remake).getPixel(5, 5);
		// Vintage tints the grey so that red > green > blue.
		assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
		tool(remake, "OVERLAY");
		assertNotEquals(sepia, picture(remake).getPixel(5, 5));
		tool(remake, "RESET");
		// Reset undoes every tool, the rotation included: the original colour and the 300 width
		// come back.
		assertEquals(Color.rgb(200, 100, 50), picture(remake).getPixel(5, 5));
		assertEquals(300, picture(remake).getWidth());
		// The picture is rotated again so the editor receives a 150 by 300 picture.
		tool(remake, "ORIENTATION");

		remake.findViewById(R.id.btnRemakeDone).performClick();
		assertTrue(remake.isFinishing());
		// The result is passed back with the intent the editor started, so the editor sees it
		// under request code 5.
		shadowOf(main).receiveResult(edit.intent, shadowOf(remake).getResultCode(), shadowOf(remake).getResultIntent());
		assertEquals(300, shown(imvMain).getHeight());
		assertEquals(150, shown(imvMain).getWidth());
	}

	@Test
	public void photoIsScaledToScreenWidthAndToolsKeepTheirRules() throws Exception {
		Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.rgb(255, 0, 0));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		wide.compress(Bitmap.CompressFormat.PNG, 100, png);
		// With picresolution 200, the 400 by 100 photo is scaled to width 200 and height 100 * 200
		// / 400 = 50.
		Intent intent = new Intent().putExtra("byteArray", png.toByteArray()).putExtra("picresolution", 200)
				.putExtra("tool_title", new String[] { "EFFECTS", "VINTAGE", "OVERLAY" });
		ImageRemake remake = Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
		assertEquals(200, picture(remake).getWidth());
		assertEquals(50, picture(remake).getHeight());
		tool(remake, "EFFECTS");
		int grey = picture(remake).getPixel(5, 5);
		// Saturation 0 weighs red at about 0.213.
		assertEquals(54, Color.red(grey), 1);
		tool(remake, "VINTAGE");
		// A delta of 0 requires this exact colour from vintage applied to the grey.
		assertEquals(Color.rgb(54, 46, 35), picture(remake).getPixel(5, 5), 0);
		tool(remake, "OVERLAY");
		Bitmap overlaid = picture(remake);
		// The texture is half see-through: the picture still shows under it, changed by half.
		int pixel = overlaid.getPixel(5, 5);
		// The overlaid result stays fully opaque.
		assertEquals(255, Color.alpha(pixel));
		// The red channel must move more than 20 away from the grey's 54.
		assertTrue(Math.abs(Color.red(pixel) - 54) > 20);
	}
}
