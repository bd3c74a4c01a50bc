/*
 * Supplies MainMenu's tab pages from two parallel lists that callers fill by appending. The page
 * count comes from fragmentList alone, so titleList needs at least as many entries, or
 * getPageTitle throws IndexOutOfBoundsException.
 */
package app.survey;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * MainMenu's tabs: entry i of fragmentList is the page whose title is entry i of titleList.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list fields are final but the lists stay mutable; this class never adds to them itself.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> titleList = new ArrayList<>();

    public TabPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public final Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public final int getCount() {
        return fragmentList.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
