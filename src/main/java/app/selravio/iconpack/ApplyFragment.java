/*
 * Lists the launchers the icon pack can be applied to, built from the parallel package and icon
 * arrays in IconPackUtils. loadLaunchers fills two parallel lists: a name-and-package map for each
 * row and the matching icon resource id. LauncherListAdapter renders them. The adapter is built in
 * onCreate, attached to the list in onCreateView, and rebuilt in onResume so launchers installed
 * or removed in the meantime show up.
 */
package app.selravio.iconpack;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.selravio.iconpack.retro.R;
import app.selravio.iconpack.util.IconPackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyFragment extends Fragment {

    /**
     * Same length and order as launcherIconIds: entry i of one list matches entry i of the other.
     */
    List launcherItems = null;
    List launcherIconIds = null;

    ListView listView;
    LauncherListAdapter adapter = null;

    private final String[] packageNames = IconPackUtils.LAUNCHER_PACKAGES;
    /**
     * Indexed with the same i as packageNames, so it needs at least as many entries as there are
     * packages.
     */
    private final int[] iconResIds = IconPackUtils.LAUNCHER_ICONS;   //launcherIcons array
    boolean launcherInstalled = false;

    /**
     * The first package is always listed under a fixed string label, installed or not; the others
     * appear only when installed, named by the label read for that package. For packages [P0, P1,
     * P2] with only P2 installed, the rows are P0 and P2 with icons 0 and 2.
     */
    private void loadLaunchers() {
        launcherItems = new ArrayList();
        launcherIconIds = new ArrayList();
        for (int i = 0; i < packageNames.length; ++i) {
            String pkgName = packageNames[i];
            if (i == 0) {
                Map listItem = new HashMap();
                listItem.put("LauncherName", getString(R.string.cobo_launcher));
                listItem.put("pkgName",pkgName);
                launcherItems.add(listItem);
                launcherIconIds.add(iconResIds[i]);
            } else if (IconPackUtils.isInstalled(getActivity(), pkgName)){
                Map listItem = new HashMap();
                listItem.put("LauncherName", IconPackUtils.getAppName(getActivity(), pkgName));
                listItem.put("pkgName",pkgName);
                launcherItems.add(listItem);
                launcherIconIds.add(iconResIds[i]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter already exists here because onCreate runs before onCreateView.
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcherInstalled = IconPackUtils.isInstalled(getActivity(), "app.selravio.launcher");
        loadLaunchers();
        // The cast requires the host activity to be MainActivity.
        adapter = new LauncherListAdapter((MainActivity) getActivity(), launcherItems, launcherIconIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter keeps the lists it was built with, so the new lists get a new adapter.
        loadLaunchers();
        adapter = new LauncherListAdapter((MainActivity) getActivity(), launcherItems, launcherIconIds);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
