// Stand-in for a support library widget that UiTaskRunnable refreshes: only the members UiTaskRunnable uses, with plain bodies.
package androidx.appcompat.widget;

public class c2_2 {
    public Object l;

    public void drawableStateChanged() {
    }
}
