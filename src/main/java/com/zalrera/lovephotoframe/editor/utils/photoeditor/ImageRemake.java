/*
 * Decodes the incoming photo once into original, which stays untouched, and tracks the shown
 * result in picture through show(). Each tool button works on the current picture, so effects
 * stack, and RESET goes back to original. Done encodes picture and finishes.
 */
package com.zalrera.lovephotoframe.editor.utils.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrera.lovephotoframe.editor.R;

import java.io.ByteArrayOutputStream;

/**
 * Edits the photo in "byteArray" (PNG), scaled down to at most "picresolution" pixels wide, with one
 * button per entry of "tool_title". Done answers RESULT_OK with the picture's PNG bytes as "Image".
 */
public class ImageRemake extends Activity implements View.OnClickListener {
	private Bitmap original, picture;
	private ImageView imvRemake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_remake);
		byte[] bytes = getIntent().getByteArrayExtra("byteArray");
		original = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// Without picresolution the width defaults to the photo's own, so nothing is scaled.
		// Example: 800x600 with picresolution 400 becomes 400x300, as 600 * 400 / 800 = 300;
		// integer division drops any fraction.
		int width = getIntent().getIntExtra("picresolution", original.getWidth());
		if (original.getWidth() > width) {
			original = Bitmap.createScaledBitmap(original, width,
					original.getHeight() * width / original.getWidth(), true);
		}
		imvRemake = (ImageView) findViewById(R.id.imvRemake);
		show(original);

		LinearLayout tools = (LinearLayout) findViewById(R.id.lo_tools);
		for (String title : getIntent().getStringArrayExtra("tool_title")) {
			Button tool = new Button(this);
			tool.setText(title);
			// The tag carries the title so onClick can tell the tools apart; titles that match no
			// case do nothing.
			tool.setTag(title);
			tool.setOnClickListener(this);
			tools.addView(tool);
		}
		findViewById(R.id.btnRemakeDone).setOnClickListener(this);
	}

	private void show(Bitmap bitmap) {
		picture = bitmap;
		imvRemake.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		// Done carries no tag, so it is handled by id before the switch on the tag.
		if (v.getId() == R.id.btnRemakeDone) {
			ByteArrayOutputStream bstream = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.PNG, 100, bstream);
			setResult(RESULT_OK, new Intent().putExtra("Image", bstream.toByteArray()));
			finish();
			return;
		}
		ColorMatrix grey = new ColorMatrix();
		grey.setSaturation(0);
		switch ((String) v.getTag()) {
		case "ORIENTATION":
			Matrix turn = new Matrix();
			turn.postRotate(90);
			// Rotates 90 degrees clockwise, so width and height swap.
			show(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true));
			break;
		case "EFFECTS":
			show(filter(grey));
			break;
		case "VINTAGE":
			// Grey first, then warm brown: red kept, green and blue lowered.
			ColorMatrix sepia = new ColorMatrix();
			// Example: a grey pixel of 200 becomes (200, 170, 130).
			sepia.setScale(1f, 0.85f, 0.65f, 1f);
			grey.postConcat(sepia);
			show(filter(grey));
			break;
		case "OVERLAY":
			// Drawing needs a mutable bitmap, and the decoded or scaled picture may not be one, so
			// the texture is drawn on a copy.
			Bitmap overlaid = picture.copy(Bitmap.Config.ARGB_8888, true);
			Drawable texture = getResources().getDrawable(R.drawable.overlay_01);
			// The texture is stretched over the whole picture.
			texture.setBounds(0, 0, overlaid.getWidth(), overlaid.getHeight());
			texture.draw(new Canvas(overlaid));
			show(overlaid);
			break;
		case "RESET":
			show(original);
			break;
		default:
			break;
		}
	}

	/** The current picture drawn through the colour matrix. */
	private Bitmap filter(ColorMatrix matrix) {
		Bitmap filtered = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(filtered).drawBitmap(picture, 0, 0, paint);
		return filtered;
	}
}
