package app.selravio.iconpack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The phone's part, for the start and the tests: mounted storage, the launcher icon's start, and time
 * for the network to answer.
 */
final class Phone {

    static ActivityController<MainActivity> start() {
        // Mounted storage is needed for the share file under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** The file that MainActivity writes the applied pack to. */
    static File shareFile() {
        return new File(Environment.getExternalStorageDirectory() + "/cobo/IconPack/", "share.xml");
    }

    /** Runs the main looper, for at most five seconds, until done holds; answers whether it does. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // idleFor advances only the looper's clock; the sleep gives the network threads real time
        // to answer.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
