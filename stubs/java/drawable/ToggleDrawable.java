// Stand-in for the support library's animated toggle drawable: only the two calls UiTaskRunnable makes, with empty bodies.
package drawable;

public class ToggleDrawable {
    public void refresh(boolean animate) {
    }

    public void invalidateSelf() {
    }
}
