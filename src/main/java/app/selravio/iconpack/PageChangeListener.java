/*
 * Forwards each newly selected ViewPager page to MainActivity.updateTabs, so tab highlighting
 * follows both swipes and programmatic page changes; scroll progress and scroll state are ignored.
 */
package app.selravio.iconpack;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity owner;

    PageChangeListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onPageSelected(int position) {
        owner.updateTabs(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
