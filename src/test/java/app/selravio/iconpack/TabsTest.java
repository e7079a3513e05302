/*
 * Checks that tab indicator visibility and text colors follow the ViewPager page, whether the page
 * changes by tapping a tab or by setting it directly.
 */
package app.selravio.iconpack;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.selravio.iconpack.retro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void tappingHotShowsItsPageAndSwipingBackShowsApply() {
        MainActivity activity = Phone.start().get();
        int focused = activity.getResources().getColor(R.color.text_focused_color);
        int normal = activity.getResources().getColor(R.color.text_normal_color);

        // Tapping the Hot tab selects page 1.
        activity.hotTab.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.hotIndicator.getVisibility());
        assertEquals(View.INVISIBLE, activity.applyIndicator.getVisibility());
        assertEquals(focused, activity.hotTab.getCurrentTextColor());
        assertEquals(normal, activity.applyTab.getCurrentTextColor());

        // Setting the page directly goes through the page change listener, which must swap the
        // indicators and colors back to Apply.
        activity.viewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, activity.applyIndicator.getVisibility());
        assertEquals(View.INVISIBLE, activity.hotIndicator.getVisibility());
        assertEquals(focused, activity.applyTab.getCurrentTextColor());
        assertEquals(normal, activity.hotTab.getCurrentTextColor());
    }
}
