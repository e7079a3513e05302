/*
 * Static app-wide defaults: a version string and a flag that starts false.
 */
package app.config.defaults;

public abstract class AppDefaults {
    public static String version = "2";
    public static boolean enabled = false;
}
