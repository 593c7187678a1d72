/*
 * Receives Android service bind and unbind callbacks and logs each through the owning
 * ConnectionManager's logger. It then moves the handling onto that manager's Handler as a
 * ConnectedTask or DisconnectedTask.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionImpl implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ConnectionManager.getLogger(owner).debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        // Posting instead of acting here runs the work on whatever thread the owner's Handler
        // uses, and the binder travels along with the task.
        owner.getHandler().post(new ConnectedTask(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ConnectionManager.getLogger(owner).debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        owner.getHandler().post(new DisconnectedTask(this));
    }

    final ConnectionManager owner;

    ServiceConnectionImpl(ConnectionManager connectionmanager, ConnectionToken connectiontoken) {
        owner = connectionmanager;
    }

}
