/*
 * Handles a failed icon pack fetch: it replays the response stored for the same request in
 * Volley's disk cache, if there is one, then shows the error in a toast either way.
 */
package app.selravio.iconpack;

import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

class JsonErrorListener implements Response.ErrorListener {
    final HotIconPackFragment owner;

    JsonErrorListener(HotIconPackFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        File cacheDir = new File(owner.getActivity().getCacheDir(), "volley");

        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);
        // A newly constructed DiskBasedCache must be initialized to load its index from disk
        // before get can find the entry under the failed request's cache key.
        diskBasedCache.initialize();
        Cache.Entry entry = diskBasedCache.get(owner.request.getCacheKey());
        if (entry != null) {
            owner.loadCachedData(new String(entry.data));
        }
        Toast.makeText(owner.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
