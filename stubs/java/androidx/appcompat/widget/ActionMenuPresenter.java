// Stand-in for the support library's action menu presenter: only the method UiTaskRunnable calls, with an empty body.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public void showOverflowMenu() {
    }
}
