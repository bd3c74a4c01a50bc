// Stand-in for the view pager's adapter: page count, titles and page views.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract CharSequence getPageTitle(int position);

    public abstract View instantiateItem(ViewGroup container, int position);
}
