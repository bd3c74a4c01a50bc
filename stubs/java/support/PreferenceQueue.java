// Stand-in for the play-services shared-preference queue: only the fields TaskRunnable reads.
package support;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class PreferenceQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public SharedPreferences preferences;
    public String queueKey;
    public String separator;
}
