package app.selravio.iconpack.util;

import android.content.Context;

import java.util.Locale;

public final class AppUtils {

    /**
     * The query string that follows the server's URLs: this app's package, version name and language.
     */
    public static String getRequestParams(Context context) {
        // Starts with '?', so it must follow a URL that has no query yet.
        return "?pkg=" + context.getPackageName() + "&version=" + IconPackUtils.getVersionName(context)
                + "&lang=" + Locale.getDefault().getLanguage();
    }
}
