package com.zalrera.lovephotoframe.editor.utils;

import android.view.MotionEvent;
import android.view.View;

import com.zalrera.lovephotoframe.editor.MainActivity;

/**
 * Moves (one finger), scales and rotates (two fingers) the view it is set on. Touch down selects
 * the view through setCurrentTag; lifting the last finger shows the edit bar in mode editOrDel.
 */
public class MultiTouchListener implements View.OnTouchListener {
	private final MainActivity activity;
	private final int editOrDel;
	private final boolean bringToFront;
	/** The last event's pointer count, centre, span and angle, in the parent's coordinates. */
	private int pointers;
	private float lastX, lastY, lastSpan, lastAngle;

	public MultiTouchListener(MainActivity activity, int editOrDel, boolean bringToFront) {
		this.activity = activity;
		this.editOrDel = editOrDel;
		this.bringToFront = bringToFront;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The event comes in the view's own coordinates, which move with it; the parent's stay put.
		MotionEvent e = MotionEvent.obtain(event);
		e.transform(view.getMatrix());
		e.offsetLocation(view.getLeft(), view.getTop());
		int count = Math.min(e.getPointerCount(), 2);
		float x = (e.getX(0) + e.getX(count - 1)) / 2, y = (e.getY(0) + e.getY(count - 1)) / 2;
		float dx = e.getX(count - 1) - e.getX(0), dy = e.getY(count - 1) - e.getY(0);
		float span = (float) Math.hypot(dx, dy);
		float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
		e.recycle();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activity.setCurrentTag((Integer) view.getTag());
			if (bringToFront) {
				view.bringToFront();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger added or lifted since the last event only starts a new gesture.
			if (count == pointers) {
				view.setTranslationX(view.getTranslationX() + x - lastX);
				view.setTranslationY(view.getTranslationY() + y - lastY);
				if (count == 2 && lastSpan > 0) {
					view.setScaleX(view.getScaleX() * span / lastSpan);
					view.setScaleY(view.getScaleY() * span / lastSpan);
					view.setRotation(view.getRotation() + angle - lastAngle);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			activity.handleAfterTouch(editOrDel);
			break;
		default:
			break;
		}
		pointers = count;
		lastX = x;
		lastY = y;
		lastSpan = span;
		lastAngle = angle;
		return true;
	}
}
