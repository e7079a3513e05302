package app.selravio.iconpack;

import android.view.View;

import app.selravio.iconpack.util.IconPackUtils;

/**
 * The tip dialog's OK button.
 */
class OkClickListener implements View.OnClickListener {
    final MainActivity owner;

    OkClickListener(MainActivity activity) {
        owner = activity;
    }

    /**
     * Closes the tip and opens the launcher's market page; a missing handler is ignored.
     */
    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        try {
            // Same package as IconPackUtils.LAUNCHER_PACKAGES[0]; the two must change together.
            owner.startActivity(IconPackUtils.getDownloadIntent("app.selravio.launcher", "iconpack"));
        } catch (Exception ex) {
        }
    }
}
