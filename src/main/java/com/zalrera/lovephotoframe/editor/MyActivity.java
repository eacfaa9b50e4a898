/*
 * Fills the sticker and emoji/meme pickers from numbered drawables and records each tap in
 * arrayListSticker. initSticker and initText look views up by id, so they must run after a layout
 * with those ids has been set. One adapter over arrayListSticker feeds both the hlv_sticker and
 * hlv_meme strips, so a tap in either picker appends an id and refreshes both strips.
 */
package com.zalrera.lovephotoframe.editor;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.zalrera.lovephotoframe.editor.utils.ImageAdapter;

import java.util.ArrayList;

/**
 * Builds the sticker, text and emoji/meme panels of vl_layout. What the user picks there waits in
 * arrayListSticker, shown in the chosen strips, until MainActivity places it.
 */
public class MyActivity extends Activity {
	protected ArrayList<Integer> arrayListSticker = new ArrayList<Integer>();
	protected ImageAdapter hlvStickerAdapter, emojiAdapter, memeAdapter;
	protected GridView gridViewEmoji;
	/** The list gridViewEmoji shows: 1 emoji, 0 meme. */
	protected int typeME;
	protected Button btnOk, btnOkMeme, btnDone, btnCancel;
	protected EditText tvFinal;

	protected void initSticker() {
		hlvStickerAdapter = new ImageAdapter(this, arrayListSticker);
		((GridView) findViewById(R.id.hlv_sticker)).setAdapter(hlvStickerAdapter);
		((GridView) findViewById(R.id.hlv_meme)).setAdapter(hlvStickerAdapter);

		final ImageAdapter stickerAdapter = new ImageAdapter(this, loadDrawables("sticker_"));
		emojiAdapter = new ImageAdapter(this, loadDrawables("emoji_"));
		memeAdapter = new ImageAdapter(this, loadDrawables("meme_"));
		GridView gridViewSticker = (GridView) findViewById(R.id.gridViewSticker);
		gridViewSticker.setAdapter(stickerAdapter);
		gridViewSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(stickerAdapter, position);
			}
		});
		gridViewEmoji = (GridView) findViewById(R.id.gridViewEmoji);
		gridViewEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks on gridViewEmoji resolve through the adapter that typeME names, so typeME
				// must match the list the grid currently shows.
				choose(typeME == 1 ? emojiAdapter : memeAdapter, position);
			}
		});
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOkMeme = (Button) findViewById(R.id.btnOk_meme);
	}

	protected void initText() {
		tvFinal = (EditText) findViewById(R.id.tvFinal);
		btnDone = (Button) findViewById(R.id.btnDone);
		btnCancel = (Button) findViewById(R.id.btnCancel);
	}

	private void choose(ImageAdapter adapter, int position) {
		// Duplicates are allowed: tapping the same picture twice adds its id twice.
		arrayListSticker.add((Integer) adapter.getItem(position));
		hlvStickerAdapter.notifyDataSetChanged();
	}

	/** The drawables prefix01, prefix02, ... up to the first number that has none. */
	private ArrayList<Integer> loadDrawables(String prefix) {
		ArrayList<Integer> drawables = new ArrayList<Integer>();
		for (int i = 1;; i++) {
			// Numbers below 10 get a leading zero: 1 gives prefix01, 12 gives prefix12, 100 gives
			// prefix100.
			int id = getResources().getIdentifier(prefix + (i < 10 ? "0" + i : "" + i),
					"drawable", getPackageName());
			// getIdentifier answers 0 for an unknown name, so a gap ends the list: with
			// sticker_01, sticker_02 and sticker_04, only the first two are loaded.
			if (id == 0) {
				return drawables;
			}
			drawables.add(id);
		}
	}
}
