// Stand-in for the support library's list auto-scroll helper: only the members UiTaskRunnable uses, with plain bodies.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class AutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public final ScrollRamp ramp = new ScrollRamp();
    public View target;
    public ListView list;

    public boolean shouldAnimate() {
        return false;
    }
}
