/*
 * Turns parallel lists of launcher rows and icon resource ids into the Apply tab's views and
 * handles taps on them. Each row is a Map whose "LauncherName" is shown and whose "pkgName" is
 * stored in the view's tag. The same adapter is the click listener and reads that tag back to
 * decide what to do. The icon at position i of iconIds must belong to the row at position i of
 * items.
 */
package app.selravio.iconpack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;
import app.selravio.iconpack.util.IconPackUtils;

import java.util.List;
import java.util.Map;

/**
 * The Apply tab's rows; tapping one applies the pack to that launcher.
 */
class LauncherListAdapter extends BaseAdapter implements View.OnClickListener {
    final MainActivity owner;
    final List items;
    final List iconIds;

    LauncherListAdapter(MainActivity activity, List launcherItems, List launcherIconIds) {
        owner = activity;
        items = launcherItems;
        iconIds = launcherIconIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener is set only on freshly inflated rows. A recycled row already has this
        // adapter as its listener, and its icon, name and tag are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner).inflate(R.layout.launcher_item, parent, false);
            convertView.setOnClickListener(this);
        }
        Map item = (Map) items.get(position);
        ((ImageView) convertView.findViewById(R.id.launcher_icon)).setImageResource((Integer) iconIds.get(position));
        ((TextView) convertView.findViewById(R.id.launcher_name)).setText((String) item.get("LauncherName"));
        convertView.setTag(item.get("pkgName"));
        return convertView;
    }

    /**
     * The own launcher gets the pack through its service, or its market page opens when it isn't
     * installed; any other launcher is started and the choice reported.
     */
    @Override
    public void onClick(View row) {
        String pkgName = (String) row.getTag();
        if (pkgName.equals(IconPackUtils.LAUNCHER_PACKAGES[0])) {
            if (owner.isLauncherInstalled()) {
                owner.applyIconPack(owner.getPackageName());
            } else {
                try {
                    // Any exception from starting the market activity, such as no app handling
                    // market URIs, is swallowed, and the tap then has no effect.
                    owner.startActivity(IconPackUtils.getDownloadIntent(pkgName, "iconpack"));
                } catch (Exception ex) {
                }
            }
        } else {
            IconPackUtils.launchApp(owner, pkgName);
            owner.reportSelection(pkgName);
        }
    }
}
