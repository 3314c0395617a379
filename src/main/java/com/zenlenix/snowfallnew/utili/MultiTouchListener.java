package com.zenlenix.snowfallnew.utili;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers pinch to scale it and twist to turn
 * it. One instance a view, since it keeps that view's gesture state. Fingers are followed in the
 * parent's coordinates, which stay put while the view moves.
 */
public class MultiTouchListener implements View.OnTouchListener {

	private final float[] last = new float[4];
	private int lastCount;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastCount = 0;
			return true;
		}
		// The finger that lifts is still in a POINTER_UP event, so the gesture restarts on the next move.
		int count = action == MotionEvent.ACTION_POINTER_UP ? 0 : Math.min(event.getPointerCount(), 2);
		// Slots for fingers that are not present stay 0.
		float[] now = new float[4];
		for (int i = 0; i < count; i++) {
			now[2 * i] = event.getX(i);
			now[2 * i + 1] = event.getY(i);
		}
		// getMatrix holds translation, scale and rotation but not left/top; that constant offset
		// cancels in the differences below.
		view.getMatrix().mapPoints(now);
		// Only a move with the same finger count as the event before changes the view; every other
		// event just records its points.
		if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
			if (count == 1) {
				view.setTranslationX(view.getTranslationX() + now[0] - last[0]);
				view.setTranslationY(view.getTranslationY() + now[1] - last[1]);
			} else {
				// The fingers moving from 50 apart to 100 apart doubles the scale, as
				// PhotoEditorTest checks.
				float scale = view.getScaleX() * span(now) / span(last);
				view.setScaleX(scale);
				view.setScaleY(scale);
				view.setRotation(view.getRotation() + angle(now) - angle(last));
			}
		}
		System.arraycopy(now, 0, last, 0, 4);
		lastCount = count;
		return true;
	}

	private static float span(float[] p) {
		return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
	}

	private static float angle(float[] p) {
		return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
	}
}
