package com.zalrera.lovephotoframe.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class CustomImageView {
	/** Scales the bitmap to fit a square of size dp, keeping its aspect ratio. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size, Context context) {
		float sizePx = size * context.getResources().getDisplayMetrics().density;
		float scale = Math.min(sizePx / bitmap.getWidth(), sizePx / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}
