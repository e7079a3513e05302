/*
 * Tests the Hot tab's icon pack grid against IconPackServer, which is started before each test and
 * stopped after it. It covers the order and signs of the cells, preview loading, taps, an empty
 * share file, recreating the fragment's view, and a stopped server. grid waits up to
 * Phone.idleUntil's limit for the four packs the server lists and fails otherwise.
 */
package app.selravio.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;
import app.selravio.iconpack.util.IconPackItem;
import app.selravio.stubs.IconPackServer;
import app.selravio.stubs.StandInLauncher;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotTabTest {
    IconPackServer server;

    @Before
    public void startServer() throws Exception {
        server = new IconPackServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static IconPackAdapter grid(MainActivity activity) throws InterruptedException {
        IconPackAdapter adapter = ((HotIconPackFragment) activity.hotFragment).adapter;
        assertTrue(Phone.idleUntil(() -> adapter.getCount() == 4));
        return adapter;
    }

    static String name(IconPackAdapter adapter, int position) {
        return ((IconPackItem) adapter.getItem(position)).getName();
    }

    @Test
    public void gridShowsSelectedFirstThenInstalledWithSignsAndPreviews() throws Exception {
        StandInLauncher launcher = StandInLauncher.install();
        StandInLauncher.installApp("app.iconpacks.violetarcade", "Violet Arcade");
        StandInLauncher.installApp("app.iconpacks.coraltape", "Coral Tape");
        // The share file names Coral Tape as the selected pack; its directory may not exist yet,
        // hence mkdirs.
        Phone.shareFile().getParentFile().mkdirs();
        Files.writeString(Phone.shareFile().toPath(), "app.iconpacks.coraltape");
        MainActivity activity = Phone.start().get();
        IconPackAdapter adapter = grid(activity);
        GridView gridView = activity.findViewById(R.id.gridview);

        // The expected order is the selected pack, then the other installed one, then the
        // uninstalled ones. signs[i] holds the visibility of the installed sign and of the
        // selected sign.
        String[] names = {"Coral Tape", "Violet Arcade", "Amber Glow", "Mint Pixel"};
        int[][] signs = {{View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.INVISIBLE}, {View.INVISIBLE, View.INVISIBLE}};
        for (int i = 0; i < 3; i++) {
            View cell = adapter.getView(i, null, gridView);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.name)).getText().toString());
            assertEquals(signs[i][0], cell.findViewById(R.id.sign).getVisibility());
            assertEquals(signs[i][1], cell.findViewById(R.id.selected_sign).getVisibility());
            ImageView photo = cell.findViewById(R.id.photo);
            // Each preview loads asynchronously from the server, so the check polls until the
            // photo holds a 64-pixel-wide bitmap.
            assertTrue(Phone.idleUntil(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64));
        }
        assertEquals(names[3], name(adapter, 3));

        // Position 2 is Amber Glow, which is not installed, so a tap opens its market page.
        gridView.performItemClick(null, 2, 2);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("app.iconpacks.amberglow", market.getData().getQueryParameter("id"));

        // Position 1 is the installed Violet Arcade, so a tap gives it to the launcher and starts
        // the launcher app.
        gridView.performItemClick(null, 1, 1);
        assertEquals("app.iconpacks.violetarcade", launcher.iconPack);
        assertEquals("app.selravio.launcher",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void emptyShareFileShowsTheGridWithNoneSelected() throws Exception {
        Phone.shareFile().getParentFile().mkdirs();
        Phone.shareFile().createNewFile();
        // A share file that exists but is empty leaves no pack selected.
        assertEquals("", grid(Phone.start().get()).getSelectedPackage());
    }

    @Test
    public void recreatedGridListsEachPackOnce() throws Exception {
        MainActivity activity = Phone.start().get();
        grid(activity);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and attaching the fragment rebuilds its view; the list must still hold four
        // packs, not eight.
        fragments.beginTransaction().detach(activity.hotFragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(activity.hotFragment).commit();
        fragments.executePendingTransactions();

        IconPackAdapter adapter = ((HotIconPackFragment) activity.hotFragment).adapter;
        assertTrue(Phone.idleUntil(() -> adapter.getCount() > 0));
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void serverDownShowsTheCachedListAndTheError() throws Exception {
        // The first start lets the list be fetched. With the server stopped, a second start must
        // still show that list and report the failure in a toast.
        grid(Phone.start().get());
        server.stop();

        IconPackAdapter adapter = grid(Phone.start().get());
        assertEquals("Amber Glow", name(adapter, 0));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
