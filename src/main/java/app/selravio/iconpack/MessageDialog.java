/*
 * A dialog with the ShowDialogStyle theme and the g_dialog layout; callers set the title, the
 * message and up to two labeled buttons by resource id. The content view is set in the
 * constructor, and every setter relies on it to find its view. A tap outside does not close it.
 */
package app.selravio.iconpack;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context, R.style.ShowDialogStyle);
        this.setContentView(R.layout.g_dialog);
        super.setCanceledOnTouchOutside(false);
    }

    public void setDialogTitle(int id) {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(id);
    }

    public void setMessage(int id) {
        TextView msg = (TextView) findViewById(R.id.message);
        msg.setText(id);
    }

    /**
     * Each button setter makes its button visible and sets its text and click listener.
     */
    public void setLeftButton(int id, View.OnClickListener clicker) {
        Button left = (Button) findViewById(R.id.left_btn);
        left.setVisibility(View.VISIBLE);
        left.setText(id);
        left.setOnClickListener(clicker);
    }

    public void setRightButton(int id, View.OnClickListener clicker) {
        Button right = (Button) findViewById(R.id.right_btn);
        right.setVisibility(View.VISIBLE);
        right.setText(id);
        right.setOnClickListener(clicker);
    }
}
