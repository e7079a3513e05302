/*
 * Supplies grid cells for HotIconPackFragment: a preview image loaded through the fragment's
 * ImageLoader, the pack name, an installed sign and a selected sign. The selected package is read
 * once, in the constructor, from share.xml under external storage; MainActivity.saveShareFile
 * writes that file when a pack is applied. setIconPacks replaces the row list wholesale, and the
 * fragment keeps using that same list object.
 */
package app.selravio.iconpack;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;
import app.selravio.iconpack.util.IconPackItem;
import app.selravio.iconpack.util.IconPackUtils;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IconPackAdapter extends BaseAdapter {

    /**
     * Starts empty; after setIconPacks it is the fragment's own list, so reordering done by the
     * fragment shows through here.
     */
    List<IconPackItem> iconPacks;
    String sharePath = Environment.getExternalStorageDirectory() + "/cobo/IconPack/";
    FileInputStream fileInputStream;
    /**
     * Empty when the directory or file is missing, the file is empty, or reading fails; in those
     * cases no cell shows the selected sign.
     */
    private String selectedPackage = "";
    final HotIconPackFragment fragment;
    private Context context;

    public IconPackAdapter(HotIconPackFragment fragment, Context context) {
        super();
        iconPacks = new ArrayList<IconPackItem>();
        this.fragment = fragment;
        this.context = context;
        selectedPackage = readSelectedPackage();
    }

    private ImageLoader.ImageListener createImageCallback(ImageView imageView) {
        return new PreviewImageCallback(this, imageView);
    }

    public String getSelectedPackage() {
        return selectedPackage;
    }

    public void setIconPacks(List<IconPackItem> data) {
        iconPacks = data;
    }

    /**
     * Makes a single read call into a 1024-byte buffer and decodes the result with the platform
     * charset, which matches how saveShareFile encodes it; a longer file is cut to what that one
     * read returns.
     */
    public String readSelectedPackage() {
        String selection = "";
        File shareDir = new File(sharePath);
        if (shareDir.exists()) {
            byte[] buffer = new byte[1024];
            // A missing share.xml raises FileNotFoundException, which is an IOException, so it
            // lands in the catch and the method returns an empty string.
            try {
                if (fileInputStream == null)
                    fileInputStream = new FileInputStream(new File(shareDir,
                            "share.xml"));

                int length = fileInputStream.read(buffer);
                // read returns -1 on an empty file, which leaves no package selected.
                if (length > 0)
                    selection = new String(buffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("ImageAdapter", e.toString() + "--------");

            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return selection;
    }

    @Override
    public int getCount() {
        return iconPacks.size();
    }

    @Override
    public Object getItem(int position) {
        return iconPacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not follow a pack when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated and its four child views are cached in a ViewHolder; a recycled
        // view reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.imageitems, null);
            holder = new ViewHolder(this);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.sign = (ImageView) convertView.findViewById(R.id.sign);
            holder.selectedSign = (ImageView) convertView.findViewById(R.id.selected_sign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IconPackItem item = iconPacks.get(position);
        String url = null;
        // Absolute http or https preview URLs are used as given; other values are appended to
        // IconPackUtils.getPreviewBaseUrl(). An empty preview leaves url null.
        if (!TextUtils.isEmpty(item.getPreviewUrl())) {
            if (item.getPreviewUrl().startsWith("http:") || item.getPreviewUrl().startsWith("https:")) {
                url = item.getPreviewUrl();
            } else {
                url = IconPackUtils.getPreviewBaseUrl() + item.getPreviewUrl();
            }
        }
        // The URL goes into the view's tag before loading, so PreviewImageCallback can discard a
        // bitmap that arrives after this recycled view has been bound to another pack. The default
        // preview shows until a matching bitmap arrives.
        holder.photo.setTag(url);
        holder.photo.setImageResource(R.drawable.iconpack_defult_preview);
        ImageLoader.ImageListener callback = createImageCallback(holder.photo);
        fragment.imageLoader.get(url, callback);
        holder.name.setText(item.getName());

        if (item.isInstalled()) {
            holder.sign.setVisibility(View.VISIBLE);

        } else {
            holder.sign.setVisibility(View.INVISIBLE);
        }

        // Compared with the package read at construction, so a selection saved later shows only
        // once a new adapter is created.
        if (item.getPackageName().equals(selectedPackage)) {
            holder.selectedSign.setVisibility(View.VISIBLE);
        } else {
            holder.selectedSign.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
