package app.selravio.iconpack.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Keeps loaded previews in memory, evicting the least recently used once maxBytes of bitmaps are held.
 */
public class IconCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> bitmaps;

    public IconCache(int maxBytes) {
        bitmaps = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String url, Bitmap bitmap) {
                // Sizes entries in bytes, so maxBytes limits memory rather than the number of
                // bitmaps.
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * An eighth of the heap, in bytes.
     */
    public static int getMemoryCacheSize() {
        // For example, a 256 MB heap gives a 32 MB cache.
        return (int) (Runtime.getRuntime().maxMemory() / 8);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
