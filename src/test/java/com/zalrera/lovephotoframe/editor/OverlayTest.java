/*
 * Drives the editor's overlay tools as a user would: open the more menu, pick a tool from the
 * popup, choose items from its grid and confirm, then check what was added to the picture layout.
 * Each test starts from a 200 by 100 red photo and counts new children against the count taken
 * beforehand, so views already in the layout don't matter. Placed views are then dragged with
 * touch events, and the test checks that their translation matches the finger's travel.
 */
package com.zalrera.lovephotoframe.editor;

import static com.zalrera.lovephotoframe.editor.EditorTest.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stickers, emoji, memes and text placed on the picture. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	@Test
	public void stickersArePlacedMovedAndDeletedOneByOne() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		RelativeLayout picture = main.findViewById(R.id.layout_main_frame);
		int before = picture.getChildCount();
		main.findViewById(R.id.ib_more).performClick();
		popupButton(R.id.btn_sticker).performClick();
		// The sticker tool shows page 1 of the flipper.
		assertEquals(1, ((ViewFlipper) main.findViewById(R.id.vl_layout)).getDisplayedChild());
		GridView stickers = main.findViewById(R.id.gridViewSticker);
		// Positions 0 and 1 are chosen; once confirmed, each becomes its own view with its own
		// tag.
		stickers.performItemClick(null, 0, 0);
		stickers.performItemClick(null, 1, 1);
		main.findViewById(R.id.btnOk).performClick();
		assertEquals(before + 2, picture.getChildCount());
		View first = picture.getChildAt(before), second = picture.getChildAt(before + 1);
		// Tags tell placed stickers apart, which the lookup after deletion relies on.
		assertNotEquals(first.getTag(), second.getTag());

		touch(first, MotionEvent.ACTION_DOWN, 5, 5);
		touch(first, MotionEvent.ACTION_MOVE, 15, 25);
		touch(first, MotionEvent.ACTION_UP, 15, 25);
		// Down at x 5 and move to x 15 gives 15 - 5 = 10; only X is checked, though Y moved by 20.
		assertEquals(10, first.getTranslationX(), 0.01);
		// A touched sticker shows the delete button but not the edit button.
		assertEquals(View.VISIBLE, main.findViewById(R.id.imv_del).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.imv_edit).getVisibility());
		main.findViewById(R.id.imv_del).performClick();
		assertEquals(before + 1, picture.getChildCount());
		// Deleting removes only the touched sticker, and the second is still found by its tag.
		assertSame(second, picture.findViewWithTag(second.getTag()));

		// Chosen but not placed: back drops them.
		popupButton(R.id.btn_sticker).performClick();
		stickers.performItemClick(null, 2, 2);
		main.onBackPressed();
		// hlv_sticker lists stickers chosen but not yet placed, and it must be empty after back.
		assertEquals(0, ((GridView) main.findViewById(R.id.hlv_sticker)).getAdapter().getCount());
	}

	@Test
	public void emojiAndMemesComeFromTheirOwnListsAndArePlaced() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		RelativeLayout picture = main.findViewById(R.id.layout_main_frame);
		int before = picture.getChildCount();
		main.findViewById(R.id.ib_more).performClick();
		// Emoji and memes share one grid and one chosen strip, and the grid's contents depend on
		// the popup button pressed last.
		GridView grid = main.findViewById(R.id.gridViewEmoji), chosen = main.findViewById(R.id.hlv_meme);
		popupButton(R.id.btn_emoji).performClick();
		// The emoji tool shows page 3 of the flipper.
		assertEquals(3, ((ViewFlipper) main.findViewById(R.id.vl_layout)).getDisplayedChild());
		grid.performItemClick(null, 1, 1);
		popupButton(R.id.btn_meme).performClick();
		grid.performItemClick(null, 1, 1);
		// The same grid position 1 yields emoji_02 and then meme_02, kept in the order chosen.
		assertEquals(R.drawable.emoji_02, chosen.getAdapter().getItem(0));
		assertEquals(R.drawable.meme_02, chosen.getAdapter().getItem(1));
		main.findViewById(R.id.btnOk_meme).performClick();
		assertEquals(before + 2, picture.getChildCount());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void typedTextIsPlacedAtItsSize() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		RelativeLayout picture = main.findViewById(R.id.layout_main_frame);
		int before = picture.getChildCount();
		main.findViewById(R.id.ib_more).performClick();
		popupButton(R.id.btn_text).performClick();
		EditText typed = main.findViewById(R.id.tvFinal);
		typed.setText("Hello love");
		main.findViewById(R.id.btnDone).performClick();
		TextView placed = (TextView) picture.getChildAt(before);
		assertEquals("Hello love", placed.getText().toString());
		// The placed text takes the edit box's size in pixels.
		assertEquals(typed.getTextSize(), placed.getTextSize(), 0.01);
		touch(placed, MotionEvent.ACTION_DOWN, 1, 1);
		touch(placed, MotionEvent.ACTION_MOVE, 4, 1);
		// Down at x 1 and move to x 4 gives 4 - 1 = 3.
		assertEquals(3, placed.getTranslationX(), 0.01);

		main.findViewById(R.id.btnCancel).performClick();
		settle();
		assertEquals(0, ((ViewFlipper) main.findViewById(R.id.vl_layout)).getDisplayedChild());
		// Cancel goes back to page 0 but keeps the text already placed.
		assertEquals(before + 1, picture.getChildCount());
	}
}
