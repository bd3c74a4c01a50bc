// Stand-in for the compat Toolbar: the platform toolbar, with the menu-view field library code
// reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public ActionMenuView mMenuView;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
