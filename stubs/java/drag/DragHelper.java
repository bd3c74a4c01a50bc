// Stand-in for the support library's drag helper: only the two calls d_2 and h_2 make, with plain bodies.
package drag;

public class DragHelper {
    public void setDragState(int state) {
    }

    public boolean continueSettling() {
        return false;
    }
}
