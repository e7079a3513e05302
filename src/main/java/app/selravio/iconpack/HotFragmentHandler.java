/*
 * Runs HotIconPackFragment work on the handler's looper, chosen by message code: fetch the pack
 * list, refresh the adapter, or redraw the grid. Unknown codes are ignored.
 */
package app.selravio.iconpack;

import android.os.Handler;
import android.os.Message;

class HotFragmentHandler extends Handler {
    final HotIconPackFragment owner;
    static final int MESSAGE_FETCH_ICON_PACKS = 1;
    static final int MESSAGE_REFRESH_ADAPTER = 2;
    static final int MESSAGE_UPDATE_IMAGE = 3;

    HotFragmentHandler(HotIconPackFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_FETCH_ICON_PACKS:
                owner.fetchIconPacks();
                break;
            case MESSAGE_REFRESH_ADAPTER:
                owner.refreshAdapter();
                break;
            case MESSAGE_UPDATE_IMAGE:
                // Touches the adapter directly, so the fragment's view, and with it the adapter,
                // must already exist when this message arrives.
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
