/*
 * Shows a grid of downloadable icon packs fetched as JSON through Volley, with installed packs
 * pulled toward the front. Creation posts a fetch message through HotFragmentHandler. On success
 * the response is parsed into iconPacks; on error the response stored in the disk cache is
 * replayed through the same parser. Parsing posts a refresh message that hands the list to
 * IconPackAdapter and reorders it. The adapter and the fragment share one list object, so clearing
 * or reordering iconPacks changes both what the grid shows and what a clicked position resolves
 * to.
 */
package app.selravio.iconpack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.selravio.iconpack.retro.R;
import app.selravio.iconpack.util.ApiConfig;
import app.selravio.iconpack.util.AppUtils;
import app.selravio.iconpack.util.IconCache;
import app.selravio.iconpack.util.IconPackItem;
import app.selravio.iconpack.util.IconPackUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotIconPackFragment extends Fragment implements
		AdapterView.OnItemClickListener {
    private GridView gridView;
    /**
     * Created in onCreateView, so the refresh message and onResume, which both use it, rely on the
     * view being created first.
     */
    IconPackAdapter adapter;
    private List<IconPackItem> iconPacks;
    /**
     * Read by IconPackAdapter.getView to load previews; built in onCreate over the app-wide
     * request queue and this fragment's IconCache.
     */
    ImageLoader imageLoader;
    private IconCache cache;
    HashMap extras = new HashMap();
    /**
     * Created along with the fragment on the main thread, so every queued fetch and refresh
     * message runs on the main looper.
     */
    Handler handler = new HotFragmentHandler(this);
    /**
     * The latest fetch request; JsonErrorListener uses its cache key to look up a stored response.
     */
    JsonObjectRequest request;

    /**
     * Passes the list object itself, not a copy, so the sort that follows also reorders the
     * adapter's rows.
     */
    final void refreshAdapter(){
        adapter.setIconPacks(iconPacks);
        adapter.notifyDataSetChanged();
        sortInstalledFirst();
    }

    /**
     * Builds the GET URL from the list endpoint plus the request parameters; a retry count of 2
     * allows up to two retries after the first attempt, each with the default timeout and backoff
     * multiplier.
     */
    final void fetchIconPacks() {
        String url = ApiConfig.ICON_PACK_LIST_URL + AppUtils.getRequestParams(getActivity());
        request = new JsonObjectRequest(Method.GET, url, null, new JsonSuccessListener(this), new JsonErrorListener(this));

        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Json");

        // The cast requires IconPackApp to be the declared application class.
        IconPackApp app = (IconPackApp) getActivity().getApplication();
        app.getRequestQueue().add(request);
    }

    /**
     * Shows the list cached from an earlier response, parsed as a fresh response is.
     */
    void loadCachedData(String cachedData) {
        try {
            parseIconPacks(new JSONObject(cachedData));
        } catch (JSONException e) {
            // A malformed cached string fails in the JSONObject constructor before parseIconPacks
            // runs, so the current list is kept.
            e.printStackTrace();
        }
    }

    // installed packs move to the front; the selected one goes first
    private void sortInstalledFirst() {
        String selectedPackage = adapter.getSelectedPackage();
        // insertPosition stays 0 until the selected pack is found; after that, other installed
        // packs go to slot 1, just behind it. Each installed pack is moved to insertPosition
        // itself, not placed after the previous one: for [A, B, C] with B and C installed and none
        // selected, B moves to 0 giving [B, A, C], then C moves to 0 giving [C, B, A].
        int insertPosition = 0;
        // A move only shifts entries at or before the item's old index, and set never changes the
        // size, so the for-each loop still visits each remaining pack once.
        for (IconPackItem item : iconPacks) {
            Context appContext = IconPackApp.getInstance();
            // Install status is checked again on every sort, so a pack installed while the app was
            // away is marked when onResume sorts.
            if (IconPackUtils.isInstalled(appContext, item.getPackageName())) {
                if (TextUtils.isEmpty(selectedPackage) || !item.getPackageName().equals(selectedPackage)) {
                    item.setInstalled(true);
                    moveToPosition(iconPacks, item, insertPosition);
                } else {
                    moveToPosition(iconPacks, item, 0);
                    insertPosition = 1;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shifts the entries from dstPosition up to the item's old index one slot right, then writes
     * the item at dstPosition; moving C to 1 in [A, B, C, D] gives [A, B, B, D], then [A, C, B,
     * D]. The item's index must not be below dstPosition.
     */
    private void moveToPosition(List<IconPackItem> dst, IconPackItem item, int dstPosition) {
        int srcPosition = dst.indexOf(item);
        for (int p = srcPosition; p > dstPosition; --p) {
            dst.set(p, dst.get(p - 1));
        }
        dst.set(dstPosition, item);
    }

    /**
     * Replaces the entries of iconPacks, so a repeat fetch lists each pack once. A missing key
     * aborts the rest of the parse.
     */
    void parseIconPacks(JSONObject response) {
        try {
            // getJSONArray throws when "data" is missing, before the clear, so the old list
            // survives such a response.
            JSONArray packs = response.getJSONArray("data");
            iconPacks.clear();
            for (int i = 0; i < packs.length(); ++i) {
                JSONObject pack = packs.getJSONObject(i);
                if (pack != null) {
                    IconPackItem item = new IconPackItem();
                    item.setName(pack.getString("d"));
                    item.setPackageName(pack.getString("n"));
                    item.setPreviewUrl(pack.getString("cin"));
                    // The install flag set here is checked again by sortInstalledFirst after the
                    // refresh.
                    boolean installed = IconPackUtils.isInstalled(getActivity(), item.getPackageName());
                    item.setInstalled(installed);
                    iconPacks.add(item);
                }
            }
            Log.i("TAG", "------------" + iconPacks.toString());
            // The refresh goes through the handler and is sent only after every entry has parsed.
            handler.sendEmptyMessage(HotFragmentHandler.MESSAGE_REFRESH_ADAPTER);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("TAG", "------------" + e.toString());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes iconPacks directly; this matches the grid because the adapter holds
        // the same list.
        final IconPackItem item = iconPacks.get(position);
        final String pkgName = item.getPackageName();
        // An installed pack is applied through the host activity, which does nothing without a
        // connected launcher service, and the launcher is then started. Otherwise a download
        // intent is opened, and any failure to start it, such as no activity to handle it, is
        // ignored.
        if (item.isInstalled()) {
            ((MainActivity) getActivity()).applyIconPack(pkgName);
            IconPackUtils.launchApp(IconPackApp.getInstance(), "app.selravio.launcher");
        } else {
            Intent i = IconPackUtils.getDownloadIntent(pkgName, "iconpack");
            try {
                this.startActivity(i);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_iconpack, container, false);
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        // A new adapter reads the saved selection from storage in its constructor and starts with
        // an empty list until the next refresh.
        adapter = new IconPackAdapter(this, getActivity());
        gridView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCache must run before the ImageLoader is built, so the loader receives a non-null
        // cache.
        getCache();
        iconPacks = new ArrayList<IconPackItem>();
        imageLoader = new ImageLoader(IconPackApp.getInstance().getRequestQueue(), cache);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch is posted with a 1 ms delay, so it runs from the handler after the current
        // main-thread work instead of inline.
        scheduleFetch(1L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sorts again on return, for example after a download, so newly installed packs move
        // forward and show their installed sign.
        sortInstalledFirst();
    }

    private void scheduleFetch(long millis) {
        handler.sendEmptyMessageDelayed(HotFragmentHandler.MESSAGE_FETCH_ICON_PACKS, millis);
    }

    /**
     * Creates one IconCache, sized at twice the value IconCache.getMemoryCacheSize reports, on
     * first call, and returns that same instance afterwards.
     */
    public IconCache getCache() {
        if (cache == null) {
            int memMaxSize = IconCache.getMemoryCacheSize();
            cache = new IconCache(memMaxSize * 2);
        }
        return cache;
    }
}
