package com.zalrera.lovephotoframe.editor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image on the picture: the photo (from the layout) and each placed sticker (made in code). */
public class CollageView extends ImageView {
	public CollageView(Context context) {
		super(context);
	}

	public CollageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
