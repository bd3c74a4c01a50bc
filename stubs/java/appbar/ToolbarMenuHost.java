// Stand-in for the support library's toolbar action bar that rebuilds its menu: only the members UiTaskRunnable uses.
package appbar;

import android.view.Menu;
import android.view.Window;

public class ToolbarMenuHost {
    public Window.Callback windowCallback;

    public Menu getMenu() {
        return null;
    }
}
