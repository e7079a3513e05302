/*
 * Receives the dismissal of a PopupWindow for the MainActivity it was built with.
 */
package app.selravio.iconpack;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity owner;

    PopupDismissListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onDismiss() {
    }
}
