// Stand-in for the compat action bar: passes each call to the platform action bar of the Toolbar.
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setIcon(int icon) {
        bar.setIcon(icon);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayHomeAsUpEnabled(boolean showUp) {
        bar.setDisplayHomeAsUpEnabled(showUp);
    }

    public void setTitle(String title) {
        bar.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        bar.setSubtitle(subtitle);
    }
}
