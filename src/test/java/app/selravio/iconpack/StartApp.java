/*
 * Starts MainActivity against IconPackServer with StandInLauncher installed, then prints each
 * tab's label and entries. The Apply tab lists launcher names, and the Hot tab lists pack names
 * marked installed or selected according to their sign visibility.
 */
package app.selravio.iconpack;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;
import app.selravio.stubs.IconPackServer;
import app.selravio.stubs.StandInLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric as a phone would, with the stand-in server and launcher, and prints what
 * each tab shows. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        IconPackServer server = new IconPackServer();
        StandInLauncher.install();
        MainActivity activity = Phone.start().get();
        IconPackAdapter hot = ((HotIconPackFragment) activity.hotFragment).adapter;
        // The wait's result is ignored, so if the server does not answer within the time limit the
        // Hot tab prints no packs.
        Phone.idleUntil(() -> hot.getCount() > 0);

        System.out.println("Tab " + activity.applyTab.getText() + ":");
        ListView list = activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row and cell is built fresh from its adapter, so printing needs no scrolling of
            // the real list or grid.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.launcher_name)).getText());
        }
        System.out.println("Tab " + activity.hotTab.getText() + ":");
        GridView grid = activity.findViewById(R.id.gridview);
        for (int i = 0; i < hot.getCount(); i++) {
            View cell = hot.getView(i, null, grid);
            System.out.println("  " + ((TextView) cell.findViewById(R.id.name)).getText()
                    + (cell.findViewById(R.id.sign).getVisibility() == View.VISIBLE ? " [installed]" : "")
                    + (cell.findViewById(R.id.selected_sign).getVisibility() == View.VISIBLE ? " [selected]" : ""));
        }
        server.stop();
    }
}
