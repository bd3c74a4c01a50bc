package androidx.activity;

import androidx.fragment.app.a0_2;

import function.Action;

/**
 * Action that calls reportFullyDrawn() on the given host; invoke() always returns null.
 */
public final class e_2 implements Action {
	public final m_2 a;

	public e_2(a0_2 host) {
		this.a = host;
	}

	@Override
	public Object invoke() {
		a.reportFullyDrawn();
		return null;
	}
}
