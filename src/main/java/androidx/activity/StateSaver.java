/*
 * Implements StateProvider by switching on kind. Kind 0 saves an activity's result registry into a
 * new bundle. Kind 1 drives the fragment activity's state marking and stop event and returns an
 * empty bundle. Any other kind returns the fragment manager's saveAllState() result. source must
 * have the type that its kind casts to.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import state.StateProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saves the state of the object given at construction, chosen by its kind.
 */
public final class StateSaver implements StateProvider {

	public final int kind;
	public final Object source;

	public StateSaver(int kind, Object source) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public Bundle saveState() {
		switch(kind) {
			case 0: {
				ComponentActivity activity = (ComponentActivity) source;
				Bundle bundle = new Bundle();
				androidx.activity.result.ActivityResultRegistry registry = activity.mActivityResultRegistry;
				// Rcs and keys come from values() and keySet() of one unchanged HashMap, which
				// iterate in matching order, so index i of both lists describes one registration.
				// Pending results are cloned so later puts or removals in the registry do not
				// alter the saved bundle.
				HashMap hashMap = registry.mKeyToRc;
				bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(hashMap.values()));
				bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(hashMap.keySet()));
				bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.mLaunchedKeys));
				bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.mPendingResults.clone());
				return bundle;
			}
			case 1: {
				FragmentActivity activity = (FragmentActivity) source;
				// Repeats until markState returns false. ON_STOP is then dispatched and an empty
				// bundle is always returned.
				while (FragmentActivity.markState(activity.getSupportFragmentManager())) {}
				activity.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
				return new Bundle();
			}
			default:
				return ((FragmentManager) source).saveAllState();
		}
	}
}
