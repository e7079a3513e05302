/*
 * Sets up objects shared across the app: a static background HandlerThread with its Handler, and,
 * in onCreate, a Volley request queue with one network thread and a disk cache in the volley
 * folder of the app cache, plus an ImageLoader. getInstance returns null until onCreate has run.
 */
package app.selravio.iconpack;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import app.selravio.iconpack.util.ImageMemoryCache;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

public class IconPackApp extends Application {

	private static IconPackApp instance;
	
	public static IconPackApp getInstance() {
		return instance;
	}
	
	private static final HandlerThread workerThread = new HandlerThread("main_working");
	public static final Handler workHandler;
	static {
		workerThread.start();
		workHandler = new Handler(workerThread.getLooper());
	}
	
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		File cacheDir = new File(getCacheDir(), "volley");

		Network network = new BasicNetwork(new HurlStack());
		// JsonErrorListener opens this same volley directory to read cached responses.
		requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network, 1);
		instance = this;
		
		ImageMemoryCache cache = new ImageMemoryCache();
		imageLoader = new ImageLoader(requestQueue, cache);

		requestQueue.start();
	}
}
