/*
 * Shows an about screen with no title bar, a back button wired to BackClickListener, and info text
 * filled from the theme_info template with the app name.
 */
package app.selravio.iconpack;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;

public class AboutActivity extends Activity{
    private TextView infoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_about_developer);
        this.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        infoView = (TextView) this.findViewById(R.id.textView);
        infoView.setText(getString(R.string.theme_info, getString(R.string.app_name)));
    }

}
