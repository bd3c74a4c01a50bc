// Stand-in for the support library's static view map: only the map h_2 reads.
package viewcompat;

import java.util.WeakHashMap;

public class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
