/*
 * Dismisses the owner's dialog on click and does nothing else, so no activity is started.
 */
package app.selravio.iconpack;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MainActivity owner;

    CancelClickListener(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
