/*
 * Hosts a two-page pager, with the apply page at index 0 and the pack list at index 1, plus tab
 * headers, an overflow popup and a tip dialog. It binds to the launcher's remote service when that
 * package is installed. applyIconPack then sends the chosen pack through the service, records it
 * in share.xml, which IconPackAdapter reads to mark the selection, and finishes. onResume checks
 * the launcher again, rebinds if needed, and shows the tip when the launcher is missing and
 * IconPackUtils has not recorded it as shown; onPause and onResume also pass lifecycle events to
 * ReportManager. Clicks on the tabs, the menu button and the popup entries all go through onClick.
 */
package app.selravio.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.selravio.iconpack.report.ReportManager;
import app.selravio.iconpack.retro.R;
import app.selravio.iconpack.util.IconPackUtils;
import app.selravio.remote.RemoteLauncher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener{
    /*********************************************************************launcher state**/
    private final String[] packageNames = IconPackUtils.LAUNCHER_PACKAGES;
    private final int[] iconResIds = IconPackUtils.LAUNCHER_ICONS;
    /**
     * Updated on every onResume from IconPackUtils.isInstalled; isLauncherInstalled returns this
     * stored value.
     */
    boolean launcherInstalled = false;
    LauncherListAdapter adapter = null;

    /*********************************************************************tabs**/
    ViewPager viewPager;
    TextView applyIndicator;
    TextView hotIndicator;
    TextView applyTab;
    TextView hotTab;
    Fragment applyFragment;
    Fragment hotFragment;
    /**
     * The order fixes the page indexes: 0 is ApplyFragment and 1 is HotIconPackFragment, the same
     * indexes onClick uses.
     */
    List<Fragment> fragments;

    /**
     * Selection 0 focuses the apply tab and its indicator; any other value, not only 1, focuses
     * the hot tab.
     */
    void updateTabs(int selection) {
        if (selection == 0) {
            applyTab.setTextColor(getResources().getColor(R.color.text_focused_color));
            hotTab.setTextColor(getResources().getColor(R.color.text_normal_color));

            hotIndicator.setVisibility(View.INVISIBLE);
            applyIndicator.setVisibility(View.VISIBLE);

        } else {
            applyTab.setTextColor(getResources().getColor(R.color.text_normal_color));
            hotTab.setTextColor(getResources().getColor(R.color.text_focused_color));

            hotIndicator.setVisibility(View.VISIBLE);
            applyIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /*********************************************************************file io**/
    MessageDialog dialog;

    /**
     * Must run before onResume, which may show this dialog; both button listeners receive this
     * activity.
     */
    private void setupDialog() {
        dialog = new MessageDialog(this);
        dialog.setDialogTitle(R.string.tip);
        dialog.setMessage(R.string.dialog_message);
        dialog.setLeftButton(R.string.dialog_concel, new CancelClickListener(this));
        dialog.setRightButton(R.string.dialog_ok, new OkClickListener(this));
    }

    /**
     * Overwrites share.xml under external storage with the selected package name, encoded in the
     * platform charset; IconPackAdapter.readSelectedPackage reads this file back. The directory is
     * created only when storage is mounted. Otherwise creating or opening the file fails, the
     * exception is printed, and nothing is saved.
     */
    private void saveShareFile(String selection) {
        String path = Environment.getExternalStorageDirectory() + "/cobo/IconPack/";
        Log.i("MainActivity", "-------" + path);
        File shareDir = new File(path);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!shareDir.exists()) {
                shareDir.mkdirs();
            }
        }

        File shareFile = new File(shareDir, "share.xml");
        if (!shareFile.exists()) {
            try {
                shareFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fileOutputStream = null;
        try {
            // Append is false, so the file is truncated and a shorter name does not leave the tail
            // of an older one behind.
            fileOutputStream = new FileOutputStream(shareFile, false);
            fileOutputStream.write(selection.getBytes());
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closed outside the try, so a stream that opened but failed while writing is still
        // closed.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /*********************************************************************remote service**/
    RemoteLauncher remoteService;
    private boolean bound = false;
    /**
     * This one connection object is passed to both bindService and unbindService.
     */
    private ServiceConnection connection = new LauncherConnection(this);

    /**
     * Does nothing while remoteService is null. The share file is written and the activity
     * finished only after setIconPack returns; a RemoteException leaves both undone.
     */
    public void applyIconPack(String selection) {
        if(remoteService != null){
            try {
                remoteService.setIconPack(null, selection);
                saveShareFile(selection);
                finish();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The intent names the launcher package explicitly, and the bind is skipped when that package
     * is not installed; BIND_AUTO_CREATE creates the service if it is not already running.
     */
    public void bindLauncherService() {
        Intent intent = new Intent("app.selravio.launcher.remote_service");
        intent.setPackage("app.selravio.launcher");
        if (IconPackUtils.isInstalled(this, "app.selravio.launcher")) {
            this.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isLauncherInstalled() {
        return launcherInstalled;
    }

    /*********************************************************************report user counts**/
    public void reportSelection(String selection) {
        ReportManager.getInstance(getApplicationContext()).report(selection);
        finish();
    }

    /*********************************************************************about and feedback**/
    private PopupWindow menuPopup;
    private View menuView;
    private ImageView menuButton;

    private void findTabViews() {
        applyTab = (TextView) findViewById(R.id.apply);
        applyIndicator = (TextView) findViewById(R.id.apply_indicator);
        hotTab = (TextView) findViewById(R.id.hot_iconpack);
        hotIndicator = (TextView) findViewById(R.id.icon_indicator);
        applyTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
    }

    /**
     * Shows the popup below the menu button, shifted right by half the display width, or dismisses
     * it when it is already showing.
     */
    private void toggleMenu() {
        if(!menuPopup.isShowing()) {
            menuPopup.showAsDropDown(menuButton, getWindowManager().getDefaultDisplay().getWidth() / 2, 0);
        } else {
            menuPopup.dismiss();
        }
    }

    /**
     * The popup is focusable and outside-touchable and has a background drawable, so a tap outside
     * it dismisses it; update applies these settings.
     */
    private void setupPopup() {
        inflateMenuView();
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bkg));
        menuPopup.update();
        menuPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * All three entries share this activity's onClick and are told apart by view id.
     */
    private void inflateMenuView() {
        menuView = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        menuView.findViewById(R.id.textview_request).setOnClickListener(this);
        menuView.findViewById(R.id.textview_feedback).setOnClickListener(this);
        menuView.findViewById(R.id.textview_about).setOnClickListener(this);
    }

    /**
     * Builds a plain-text send intent whose subject is a label plus the app name with its version
     * in parentheses. The feedback type adds the Android release and the device model to the body;
     * the request type uses a fixed request text. Any other type leaves subject and body null.
     */
    public void sendFeedbackEmail(String feedbackType) {
        String subject = null;
        String body = null;

        Intent send = new Intent(Intent.ACTION_SEND);
        if (feedbackType.equals(getString(R.string.pop_menu_feedback))) {
            subject = getString(R.string.iconpack_feedback) + " " + getString(R.string.app_name) + "(" + IconPackUtils.getVersionName(this) + ")";
            body = "--System Info--\n" +    "Rom:"   +  Build.VERSION.RELEASE + "\n"    +
                    "Brand:" +  Build.MODEL + "\n" + "----------------\n";
        } else if (feedbackType.equals(getString(R.string.pop_menu_request))) {
            subject = getString(R.string.request_icons_feedback) + " " + getString(R.string.app_name) + "(" + IconPackUtils.getVersionName(this) + ")";
            body = "Please design these icons for me.\nThank you .\n";
        }
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, body);
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        send.setType("text/plain");

        // Restricts the intent to a single mail app package; if that app is missing, startActivity
        // throws, the catch below ignores it, and nothing opens.
        send.setPackage("com.google.android.gm");

        send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.startActivity(send);
        } catch (Exception ex) {
        }
    }

    /*********************************************************************activity main**/
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only the options panel toggles the popup. Returning false keeps the system menu from opening.
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            toggleMenu();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tab clicks switch pager pages; popup entries dismiss the popup after starting their
        // action.
        switch (v.getId()) {
            case R.id.menu:
                toggleMenu();
                break;
            case R.id.apply:
                viewPager.setCurrentItem(0);
                break;
            case R.id.hot_iconpack:
                viewPager.setCurrentItem(1);
                break;
            case R.id.textview_request:
                sendFeedbackEmail(getString(R.string.pop_menu_request));
                menuPopup.dismiss();
                break;
            case R.id.textview_feedback:
                sendFeedbackEmail(getString(R.string.pop_menu_feedback));
                menuPopup.dismiss();
                break;
            case R.id.textview_about:
                startActivity(new Intent(this, AboutActivity.class));
                menuPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the tab views and the dialog exist before onResume can use them,
        // menuButton and the popup exist before any click can call toggleMenu, and the service
        // bind starts early so remoteService may be ready before a pack is applied.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        findTabViews();
        setupDialog();
        menuButton = (ImageView) findViewById(R.id.menu);
        menuButton.setOnClickListener(this);
        setupPopup();
        bindLauncherService();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        applyFragment = new ApplyFragment();
        hotFragment = new HotIconPackFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(applyFragment);
        fragments.add(hotFragment);

        viewPager.setAdapter(new MainPagerAdapter(this.getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the ReportManager.onResume call in onResume; both receive this activity.
        ReportManager.getInstance(getApplicationContext()).onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so installing or removing the launcher while away takes
        // effect.
        launcherInstalled = IconPackUtils.isInstalled(this, "app.selravio.launcher");
        // Rebinds only when no service is held and the launcher is now installed, so coming back
        // after installing it connects without a restart.
        if(remoteService == null && launcherInstalled) {
            bindLauncherService();
        }

        ReportManager.getInstance(getApplicationContext()).onResume(this);

        // The tip appears only when the launcher is missing and IconPackUtils has no record of it
        // being shown; that record is written right away, so later resumes skip it.
        if (!launcherInstalled) {
            if (!IconPackUtils.isTipShown(this)) {
                dialog.show();
                IconPackUtils.setTipShown(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException when the connection was never bound, as
        // happens when the launcher was missing at both bind points, so the exception is
        // swallowed.
        try {
            unbindService(connection);//回收
        } catch (Exception e) {
        }
    }
}
