/*
 * An IconCache capped at one eighth of the maximum heap size, in bytes.
 */
package app.selravio.iconpack.util;

public class ImageMemoryCache extends IconCache {

    public ImageMemoryCache() {
        super(getMemoryCacheSize());
    }
}
