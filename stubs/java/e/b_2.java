// Stand-in for the compat action bar: passes each call to the platform action bar of the Toolbar.
package e;

import android.app.ActionBar;

public class b_2 {
    public final ActionBar bar;

    public b_2(ActionBar bar) {
        this.bar = bar;
    }

    // setIcon
    public void x(int icon) {
        bar.setIcon(icon);
    }

    // setDisplayShowHomeEnabled(true)
    public void w() {
        bar.setDisplayShowHomeEnabled(true);
    }

    // setDisplayHomeAsUpEnabled
    public void v(boolean showUp) {
        bar.setDisplayHomeAsUpEnabled(showUp);
    }

    // setTitle
    public void A(String title) {
        bar.setTitle(title);
    }

    // setSubtitle
    public void z(String subtitle) {
        bar.setSubtitle(subtitle);
    }
}
