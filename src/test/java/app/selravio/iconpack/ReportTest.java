/*
 * Checks that ReportManager's reports reach IconPackServer and that failing reports leave the app
 * running.
 */
package app.selravio.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.selravio.stubs.IconPackServer;
import app.selravio.stubs.StandInLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    IconPackServer server;

    @Before
    public void startServer() throws Exception {
        server = new IconPackServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportsTheChosenLauncherAndThePageTime() throws Exception {
        StandInLauncher.installApp("com.teslacoilsw.launcher", "Nova Launcher");
        ActivityController<MainActivity> controller = Phone.start();
        MainActivity activity = controller.get();

        // Row 1 is Nova, the only other installed launcher. Tapping it starts Nova and sends a
        // launcher report, and pausing sends a page report.
        ApplyTabTest.row(activity, 1).performClick();
        assertEquals("com.teslacoilsw.launcher", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        controller.pause();
        // Reports travel over the network asynchronously, so the check polls until each has
        // arrived exactly once; the reported duration must not be negative.
        assertTrue(Phone.idleUntil(() -> server.reports("launcher=com.teslacoilsw.launcher") == 1
                && server.reports("page=MainActivity") == 1));
        assertTrue(server.durations.get("MainActivity") >= 0);

        // With the server stopped, the same tap and pause send reports that fail.
        server.stop();
        controller.resume();
        ApplyTabTest.row(activity, 1).performClick();
        controller.pause();
        // The failed reports come back while the looper runs, and the app goes on.
        Phone.idleUntil(() -> false);
        assertFalse(activity.isDestroyed());
    }
}
