package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Compat version of {@link BackEvent}.
 */
public final class BackEventCompat {
	public final float touchX;
	public final float touchY;
	public final float progress;
	public final int swipeEdge;

	/**
	 * Reads all four values once through the shared Api34Impl instance into final fields, so this object
	 * never changes after construction.
	 */
	public BackEventCompat(BackEvent backEvent) {
		Intrinsics.checkNotNullParameter(backEvent, "backEvent");
		Api34Impl helper = Api34Impl.INSTANCE;
		float touchX = helper.touchX(backEvent);
		float touchY = helper.touchY(backEvent);
		float progress = helper.progress(backEvent);
		int swipeEdge = helper.swipeEdge(backEvent);
		this.touchX = touchX;
		this.touchY = touchY;
		this.progress = progress;
		this.swipeEdge = swipeEdge;
	}

	/**
	 * Returns the touch position, progress and swipe edge of this event.
	 */
	@Override
	public String toString() {
		// Example output: BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
		return "BackEventCompat{"
			+ "touchX=" + touchX + ", "
			+ "touchY=" + touchY + ", "
			+ "progress=" + progress + ", "
			+ "swipeEdge=" + swipeEdge
			+ "}";
	}
}
