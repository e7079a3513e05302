/*
 * Keeps MainActivity's remoteService in step with the bound launcher service. On connect it is set
 * to the RemoteLauncher proxy built from the binder, and on disconnect it goes back to null until
 * the next connection.
 */
package app.selravio.iconpack;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.selravio.remote.RemoteLauncher;

class LauncherConnection implements ServiceConnection {
    final MainActivity owner;

    LauncherConnection(MainActivity activity) {
        owner = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        owner.remoteService = RemoteLauncher.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.remoteService = null;
    }
}
