/*
 * Finishes the AboutActivity it was built with whenever the view it is set on is clicked.
 */
package app.selravio.iconpack;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AboutActivity owner;

    BackClickListener(AboutActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
