// Stand-in for the material tab layout: one tab per pager page, with its title and icon; a tap
// shows that page.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Unlike the material TabLayout, no tab is shown as selected, and page changes made on the pager
 * itself never reach the tabs.
 */
public class TabLayout extends LinearLayout {
    public final ArrayList<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager pager) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < pager.adapter.getCount(); i++) {
            final int page = i;
            TextView view = new TextView(getContext());
            view.setText(pager.adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 8, 8, 8);
            view.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(new Tab(view));
        }
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public static final class Tab {
        public final TextView view;

        public Tab(TextView view) {
            this.view = view;
        }

        // Sets the tab's icon above its title.
        public void setIcon(int icon) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
