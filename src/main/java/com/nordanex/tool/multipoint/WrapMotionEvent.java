/*
 * Wraps an Android MotionEvent and passes through only the action, the pointer count, pointer ids
 * and per-pointer coordinates.
 */
package com.nordanex.tool.multipoint;

import android.view.MotionEvent;

/**
 * A MotionEvent with the multi-touch calls the game uses.
 */
public class WrapMotionEvent {
	private final MotionEvent event;

	private WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getAction() {
		return event.getAction();
	}

	public int getPointerCount() {
		return event.getPointerCount();
	}

	/**
	 * Pointer indexes run from 0 to getPointerCount() - 1; the id is what follows one finger
	 * across events.
	 */
	public int getPointerId(int pointerIndex) {
		return event.getPointerId(pointerIndex);
	}

	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
