// Stand-in for the support library's action menu view (not a real View here): only the presenter field UiTaskRunnable reads.
package androidx.appcompat.widget;

public class ActionMenuView {
    public ActionMenuPresenter mPresenter;
}
