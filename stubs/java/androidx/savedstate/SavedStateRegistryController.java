// Stand-in for the saved-state library's controller: only the restore call d_2 makes, with an empty body.
package androidx.savedstate;

import android.os.Bundle;

public class SavedStateRegistryController {
    public void performRestore(Bundle state) {
    }
}
