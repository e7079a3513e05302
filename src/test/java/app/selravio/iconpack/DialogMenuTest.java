/*
 * Exercises MainActivity's install tip dialog, its popup menu and the About screen under
 * Robolectric. text reads a TextView's text by id under a given parent view.
 */
package app.selravio.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.selravio.iconpack.retro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogMenuTest {

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void installTipShowsOnceAndCancelOnlyDismisses() {
        MainActivity activity = Phone.start().get();
        assertTrue(activity.dialog.isShowing());
        // The dialog's content root is reached through a view inside it, so the buttons can be
        // found by id.
        View content = activity.dialog.findViewById(R.id.title).getRootView();
        assertEquals("Tip", text(content, R.id.title));
        assertEquals(activity.getString(R.string.dialog_message), text(content, R.id.message));
        assertEquals(View.VISIBLE, content.findViewById(R.id.left_btn).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.right_btn).getVisibility());

        content.findViewById(R.id.left_btn).performClick();
        assertFalse(activity.dialog.isShowing());
        // Cancel must only dismiss: no activity is started, and a second start of the app no
        // longer shows the tip.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Phone.start().get().dialog.isShowing());
    }

    @Test
    public void installTipOkOpensTheLauncherMarketPage() {
        MainActivity activity = Phone.start().get();
        // The right button is OK: it dismisses the tip and opens the own launcher's market page.
        activity.dialog.findViewById(R.id.right_btn).performClick();
        assertFalse(activity.dialog.isShowing());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("app.selravio.launcher", market.getData().getQueryParameter("id"));
    }

    @Test
    public void menuTogglesAndSendsMails() {
        MainActivity activity = Phone.start().get();
        View menuButton = activity.findViewById(R.id.menu);
        menuButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A second tap on the menu button closes the popup the first tap opened.
        menuButton.performClick();
        assertFalse(popup.isShowing());
        // onMenuOpened opens the same popup again and returns false, so the platform's own menu
        // does not open.
        assertFalse(activity.onMenuOpened(0, null));
        assertTrue(popup.isShowing());

        // Feedback closes the popup and starts an ACTION_SEND mail whose subject names the theme
        // and version and whose body begins with system info.
        popup.getContentView().findViewById(R.id.textview_feedback).performClick();
        assertFalse(popup.isShowing());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feedback on Retro(1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("--System Info--"));

        // The request item is clicked through the same content view after the popup closed, and
        // its mail has a fixed subject and body.
        popup.getContentView().findViewById(R.id.textview_request).performClick();
        mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Icon request for Retro(1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please design these icons for me.\nThank you .\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsThemeInfoAndBackCloses() {
        MainActivity activity = Phone.start().get();
        activity.findViewById(R.id.menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.textview_about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();

        // The About intent captured from the menu starts AboutActivity directly. Its text is
        // theme_info filled with the theme name Retro, and back finishes it.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(screen.getString(R.string.theme_info, "Retro"), text(screen.getWindow().getDecorView(), R.id.textView));
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
