// Stand-in for the view pager: holds every page of its adapter and shows the current one.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the library pager, all pages are built at once, and setScrollState and populate do
 * nothing.
 */
public class ViewPager extends FrameLayout {
    public PagerAdapter adapter;
    public int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.instantiateItem(this, i));
        }
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        current = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == item ? VISIBLE : GONE);
        }
    }

    public void setScrollState(int state) {
    }

    public void populate() {
    }
}
