// Stand-in for the fragment library's view lifecycle owner: only the saved-state controller TaskRunnable reads.
package androidx.fragment.app;

import androidx.savedstate.SavedStateRegistryController;

public class FragmentViewLifecycleOwner {
    public final SavedStateRegistryController mSavedStateRegistryController = new SavedStateRegistryController();
}
