// Stand-in for a support library widget that h_2 refreshes: only the members h_2 uses, with plain bodies.
package androidx.appcompat.widget;

public class c2_2 {
    public Object l;

    public void drawableStateChanged() {
    }
}
