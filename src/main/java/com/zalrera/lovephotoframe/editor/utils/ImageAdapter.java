/*
 * Adapts a list of drawable ids or image address strings to square image cells loaded through
 * Universal Image Loader's shared instance. The list is held, not copied, so callers that change
 * it must call notifyDataSetChanged.
 */
package com.zalrera.lovephotoframe.editor.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Shows a list of images: drawable ids (Integer) or image addresses (String). */
public class ImageAdapter extends BaseAdapter {
	private final Context context;
	private final List<?> images;

	public ImageAdapter(Context context, List<?> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; only new cells get the 48 dp square size, e.g. 96
		// px at density 2.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			int size = (int) (48 * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		Object image = images.get(position);
		// Any item that is neither an Integer nor a String fails the cast.
		ImageLoader.getInstance().displayImage(
				image instanceof Integer ? "drawable://" + image : (String) image, imageView);
		return imageView;
	}
}
