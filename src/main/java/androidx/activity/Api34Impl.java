package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Access methods for {@link BackEvent}.
 */
public final class Api34Impl {
	/**
	 * Single shared instance; the class keeps no state, so callers such as BackEventCompat reuse
	 * it rather than creating their own.
	 */
	public static final Api34Impl INSTANCE = new Api34Impl();

	/**
	 * Creates a {@link BackEvent} with the specified values.
	 */
	public BackEvent createOnBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
		// Arguments pass through in the platform constructor's order: touchX, touchY, progress,
		// swipeEdge.
		return new BackEvent(touchX, touchY, progress, swipeEdge);
	}

	/**
	 * Gets {@link BackEvent#getProgress()}.
	 */
	public float progress(BackEvent backEvent) {
		Intrinsics.checkNotNullParameter(backEvent, "backEvent");
		return backEvent.getProgress();
	}

	/**
	 * Gets {@link BackEvent#getSwipeEdge()}.
	 */
	public int swipeEdge(BackEvent backEvent) {
		Intrinsics.checkNotNullParameter(backEvent, "backEvent");
		return backEvent.getSwipeEdge();
	}

	/**
	 * Gets {@link BackEvent#getTouchX()}.
	 */
	public float touchX(BackEvent backEvent) {
		Intrinsics.checkNotNullParameter(backEvent, "backEvent");
		return backEvent.getTouchX();
	}

	/**
	 * Gets {@link BackEvent#getTouchY()}.
	 */
	public float touchY(BackEvent backEvent) {
		Intrinsics.checkNotNullParameter(backEvent, "backEvent");
		return backEvent.getTouchY();
	}
}
