// Stand-in for the support library's drag helper: only the two calls TaskRunnable and UiTaskRunnable make, with plain bodies.
package drag;

public class DragHelper {
    public void setDragState(int state) {
    }

    public boolean continueSettling() {
        return false;
    }
}
