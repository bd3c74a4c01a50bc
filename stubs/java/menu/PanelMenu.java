// Stand-in for the support library's menu that can pause change notifications: only the two calls UiTaskRunnable makes.
package menu;

import android.view.Menu;

public interface PanelMenu extends Menu {
    void suspendChanges();

    void resumeChanges();
}
