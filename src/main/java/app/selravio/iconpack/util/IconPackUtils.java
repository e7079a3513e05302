/*
 * Collects static helpers over PackageManager, market intents and the app's private preferences.
 * Package lookups turn NameNotFoundException into a fallback value instead of throwing: false, the
 * package name, or an empty version string.
 */
package app.selravio.iconpack.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.selravio.iconpack.retro.R;

public final class IconPackUtils {
    /**
     * The own launcher first, then launchers that take icon packs; LAUNCHER_ICONS is in the same order.
     */
    public static final String[] LAUNCHER_PACKAGES = {
            "app.selravio.launcher", "com.teslacoilsw.launcher", "com.anddoes.launcher", "org.adw.launcher"};
    public static final int[] LAUNCHER_ICONS = {
            R.drawable.launcher_selravio, R.drawable.launcher_nova, R.drawable.launcher_apex, R.drawable.launcher_adw};

    /**
     * These are the preferences file name and the key that records whether the install tip was
     * shown; the flag reads false until setTipShown runs.
     */
    private static final String PREFERENCES = "iconpack";
    private static final String TIP_SHOWN = "tip_shown";

    public static boolean isInstalled(Context context, String pkgName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters
            // here.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's label, or the package name when it isn't installed.
     */
    public static String getAppName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkgName;
        }
    }

    /**
     * Starts the app's launch activity in a new task; does nothing when it has none.
     */
    public static void launchApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // this flag lets the method be called with any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static Intent getDownloadIntent(String pkgName, String source) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + pkgName + "&referrer=" + Uri.encode(source)));
    }

    public static String getPreviewBaseUrl() {
        return ApiConfig.PREVIEW_BASE_URL;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isTipShown(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(TIP_SHOWN, false);
    }

    public static void setTipShown(Context context) {
        // apply() writes the change asynchronously, but a later isTipShown in the same process
        // already sees true from the in-memory preferences.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(TIP_SHOWN, true).apply();
    }
}
