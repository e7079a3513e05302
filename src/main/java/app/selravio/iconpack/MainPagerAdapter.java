/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, so page position i shows
 * fragments.get(i) and the page count is the list's size.
 */
package app.selravio.iconpack;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class MainPagerAdapter extends FragmentPagerAdapter {
    final List<Fragment> fragments;

    MainPagerAdapter(FragmentManager manager, List<Fragment> pages) {
        super(manager);
        fragments = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
