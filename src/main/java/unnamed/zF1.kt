/*
 * Android Service that exposes a Lifecycle. Each framework callback first notifies a
 * ServiceLifecycleDispatcher, which posts the matching Lifecycle events, and then calls the
 * superclass. onBind returns null, so clients cannot bind, but the dispatcher still records it as
 * a start.
 */
package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ServiceLifecycleDispatcher

public open class zF1 : Service(), LifecycleHolder {

    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = lifecycleDispatcher.lifecycle

    override fun onBind(intent: Intent): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        return null
    }

    public override fun onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    public override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // No dispatcher call is needed here, because the base onStartCommand calls onStart, which
        // notifies the dispatcher.
        return super.onStartCommand(intent, flags, startId)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
