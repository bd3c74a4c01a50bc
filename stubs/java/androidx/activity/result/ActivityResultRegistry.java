// Stand-in for the activity library's result registry: only the three fields StateSaver saves.
package androidx.activity.result;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityResultRegistry {
    public final HashMap<String, Integer> mKeyToRc = new HashMap<>();
    public final ArrayList<String> mLaunchedKeys = new ArrayList<>();
    public final Bundle mPendingResults = new Bundle();
}
