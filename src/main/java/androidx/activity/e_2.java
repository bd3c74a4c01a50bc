package androidx.activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Action that calls reportFullyDrawn() on the given host; invoke() always returns null.
 */
public final class e_2 implements Function0 {
	public final ComponentActivity a;

	public e_2(FragmentActivity host) {
		this.a = host;
	}

	@Override
	public Object invoke() {
		a.reportFullyDrawn();
		return null;
	}
}
