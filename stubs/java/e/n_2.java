// Stand-in for the compat activity: a fragment activity whose Toolbar becomes its action bar.
package e;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a0_2;

public class n_2 extends a0_2 {
    // setSupportActionBar
    public void t(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // getSupportActionBar
    public b_2 r() {
        return new b_2(getActionBar());
    }
}
