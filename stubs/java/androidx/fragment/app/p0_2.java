// Stand-in for the fragment library's state saver: only the method StateSaver calls, returning an empty Bundle.
package androidx.fragment.app;

import android.os.Bundle;

public class p0_2 {
    public Bundle U() {
        return new Bundle();
    }
}
