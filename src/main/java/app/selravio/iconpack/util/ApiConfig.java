package app.selravio.iconpack.util;

/**
 * The server's addresses, all under the one read from the system property iconpack.server.
 */
public final class ApiConfig {
    /**
     * The value must end in '/', since each path below is appended with no separator.
     */
    static final String SERVER = System.getProperty("iconpack.server", "http://localhost:8080/");
    public static final String ICON_PACK_LIST_URL = SERVER + "iconpacks";
    public static final String PREVIEW_BASE_URL = SERVER + "previews/";
    public static final String REPORT_URL = SERVER + "report";
}
