// Stand-in for the saved-state library's controller: only the restore call TaskRunnable makes, with an empty body.
package androidx.savedstate;

import android.os.Bundle;

public class SavedStateRegistryController {
    public void performRestore(Bundle state) {
    }
}
