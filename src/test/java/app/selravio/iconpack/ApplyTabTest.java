/*
 * Checks the Apply tab's launcher list under Robolectric: what the rows show, what tapping the own
 * launcher's row does with and without it installed, and that the list is rebuilt after resume.
 * row builds each view with no recycled view, so every call yields a new row with its own tag.
 */
package app.selravio.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;
import app.selravio.stubs.StandInLauncher;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApplyTabTest {

    static View row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.launcher_name)).getText().toString();
    }

    @Test
    public void ownLauncherRowAppliesThePackThroughTheLauncher() throws Exception {
        // With the own launcher and Apex installed, row 0 is the own launcher and row 1 is Apex.
        StandInLauncher launcher = StandInLauncher.install();
        StandInLauncher.installApp("com.anddoes.launcher", "Apex Launcher");
        MainActivity activity = Phone.start().get();

        View own = row(activity, 0);
        assertEquals("Selravio Launcher", name(own));
        assertEquals(R.drawable.launcher_selravio,
                shadowOf(((ImageView) own.findViewById(R.id.launcher_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("Apex Launcher", name(row(activity, 1)));

        // Tapping the own row should hand the pack to the launcher, record it in the share file
        // and finish the activity.
        own.performClick();
        assertEquals(activity.getPackageName(), launcher.iconPack);
        assertEquals(activity.getPackageName(), Files.readString(Phone.shareFile().toPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownLauncherRowOpensItsMarketPageWhenNotInstalled() {
        MainActivity activity = Phone.start().get();
        // Without the own launcher installed, its row stays first and a tap opens a market page
        // for it.
        row(activity, 0).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("app.selravio.launcher", market.getData().getQueryParameter("id"));
    }

    @Test
    public void launcherInstalledWhilePausedShowsOnResume() {
        ActivityController<MainActivity> controller = Phone.start();
        ListView list = controller.get().findViewById(R.id.listView);
        // At start only the own launcher's row exists; installing ADW while paused must add a
        // second row by the time resume returns.
        assertEquals(1, list.getAdapter().getCount());

        controller.pause();
        StandInLauncher.installApp("org.adw.launcher", "ADW Launcher");
        controller.resume();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ADW Launcher", name(row(controller.get(), 1)));
    }
}
