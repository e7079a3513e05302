/*
 * Builds each report as a GET URL from the report address, the app's common query string and one
 * extra parameter, then adds it to the app-wide Volley queue. Page time comes from pairing the two
 * lifecycle calls: onResume stamps the clock, and onPause reports the elapsed milliseconds under
 * the activity's simple class name.
 */
package app.selravio.iconpack.report;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import app.selravio.iconpack.IconPackApp;
import app.selravio.iconpack.util.ApiConfig;
import app.selravio.iconpack.util.AppUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Sends usage reports to the server: the launcher a user applies the pack to, and the time spent on each page.
 * A report that fails is dropped.
 */
public class ReportManager implements Response.Listener<String> {
    private static ReportManager instance;
    private final Context context;
    /**
     * Every activity that calls onResume and onPause shares this stamp. Before any onResume it is
     * 0, so a pause would report the time since boot.
     */
    private long resumeTime;

    private ReportManager(Context context) {
        this.context = context;
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            // Holding the application context rather than the one passed in keeps the process-wide
            // instance from retaining an Activity.
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }

    public void report(String selection) {
        send("&launcher=" + Uri.encode(selection));
    }

    public void onResume(Activity activity) {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public void onPause(Activity activity) {
        // For example, resuming at 10000 ms and pausing at 13500 ms of elapsed realtime gives
        // duration=3500.
        send("&page=" + Uri.encode(activity.getClass().getSimpleName())
                + "&duration=" + (SystemClock.elapsedRealtime() - resumeTime));
    }

    private void send(String params) {
        String url = ApiConfig.REPORT_URL + AppUtils.getRequestParams(context) + params;
        IconPackApp.getInstance().getRequestQueue().add(new StringRequest(Method.GET, url, this, null));
    }

    @Override
    public void onResponse(String response) {
    }
}
