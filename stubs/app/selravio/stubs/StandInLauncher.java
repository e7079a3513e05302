/*
 * Stand-in for the launcher app.selravio.launcher: its service keeps the icon pack it was last given.
 * install() puts on the Robolectric phone what a phone with the launcher holds: the package with a
 * launchable activity, and this binder for bindService.
 */
package app.selravio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.selravio.remote.RemoteLauncher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class StandInLauncher extends RemoteLauncher.Stub {
    public static final String PACKAGE = "app.selravio.launcher";
    public String iconPack;

    @Override
    public void setIconPack(String launcher, String iconPack) {
        this.iconPack = iconPack;
    }

    public static StandInLauncher install() {
        StandInLauncher launcher = new StandInLauncher();
        installApp(PACKAGE, "Selravio Launcher");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(PACKAGE, PACKAGE + ".RemoteService"), launcher);
        return launcher;
    }

    /**
     * Installs a package with a labelled application and a launchable activity, as a phone's installer would.
     */
    public static void installApp(String pkgName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkgName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkgName, pkgName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
