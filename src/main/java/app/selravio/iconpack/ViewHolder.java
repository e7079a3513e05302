package app.selravio.iconpack;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one grid cell, kept in the cell's tag so a recycled cell is not looked up again.
 */
class ViewHolder {
    final IconPackAdapter owner;
    ImageView photo;
    TextView name;
    /**
     * sign marks an installed pack, selectedSign the pack that is applied.
     */
    ImageView sign;
    ImageView selectedSign;

    ViewHolder(IconPackAdapter adapter) {
        owner = adapter;
    }
}
