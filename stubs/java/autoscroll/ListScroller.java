// Stand-in for the support library's list scroll helper: scrolls the list by the given pixels.
package autoscroll;

import android.widget.ListView;

public class ListScroller {
    public static void scrollBy(ListView list, int delta) {
        list.scrollListBy(delta);
    }
}
