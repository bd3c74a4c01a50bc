package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.p0_2;

import state.StateProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saves the state of the object given at construction, chosen by its kind.
 */
public final class f_2 implements StateProvider {

	public final int a;
	public final Object b;

	public f_2(int kind, Object source) {
		this.a = kind;
		this.b = source;
	}

	@Override
	public Bundle saveState() {
		int kind = this.a;
		Object source = this.b;
		switch(kind) {
			case 0: {
				m_2 activity = (m_2) source;
				activity.getClass();
				Bundle bundle = new Bundle();
				androidx.activity.result.f_2 registry = activity.j;
				registry.getClass();
				HashMap hashMap = registry.b;
				// Values and keys come from the same unmodified HashMap, which iterates both in
				// the same order, so index i of the codes list pairs with index i of the keys
				// list.
				bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(hashMap.values()));
				bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(hashMap.keySet()));
				bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
				// Stores a clone, so later changes to the registry's bundle do not alter the saved
				// one.
				bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
				return bundle;
			}
			case 1: {
				a0_2 activity = (a0_2) source;
				int ignored = a0_2.w;
				// Repeats until a0_2.p returns false. ON_STOP is then dispatched and an empty
				// bundle is always returned.
				while (a0_2.p(((androidx.fragment.app.z_2) activity.r.a).d)) {}
				activity.s.f0(androidx.lifecycle.l_2.ON_STOP);
				return new Bundle();
			}
			default:
				// Used for every kind other than 0 and 1.
				return ((p0_2) source).U();
		}
	}
}
