// Stand-in for the support library's static view map: only the map UiTaskRunnable reads.
package viewcompat;

import java.util.WeakHashMap;

public class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
