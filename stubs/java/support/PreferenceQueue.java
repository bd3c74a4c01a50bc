// Stand-in for the play-services shared-preference queue: only the fields TaskRunnable reads.
package support;

import java.util.ArrayDeque;

public class PreferenceQueue {
    public final Object queue = new ArrayDeque<String>();
    public Object preferences;
    public Object queueKey;
    public Object separator;
}
