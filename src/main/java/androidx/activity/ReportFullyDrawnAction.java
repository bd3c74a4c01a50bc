/*
 * A Function0 that calls reportFullyDrawn() on the activity given at construction and returns
 * null.
 */
package androidx.activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class ReportFullyDrawnAction implements Function0 {
	public final ComponentActivity host;

	public ReportFullyDrawnAction(FragmentActivity host) {
		this.host = host;
	}

	@Override
	public Object invoke() {
		host.reportFullyDrawn();
		return null;
	}
}
