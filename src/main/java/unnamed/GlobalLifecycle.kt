/*
 * A shared Lifecycle that always reports RESUMED. Observers get create, start and resume callbacks
 * at once when they are added, and are never stored.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * A stateless lifecycle that is always resumed.
 */
object GlobalLifecycle : Lifecycle() {

    private val lifecycleOwner = object : LifecycleHolder {
        override val lifecycle: Lifecycle
            get() = GlobalLifecycle
    }

    override val currentState: State get() = State.RESUMED

    override fun addObserver(observer: LifecycleObserver) {
        // Only LifecycleCallbacks observers are accepted, because the three callbacks are called
        // on them directly; any other observer throws IllegalArgumentException.
        require(observer is LifecycleCallbacks) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }

        observer.onCreate(lifecycleOwner)
        observer.onStart(lifecycleOwner)
        observer.onResume(lifecycleOwner)
    }

    /**
     * Nothing to remove, because addObserver keeps no reference.
     */
    override fun removeObserver(observer: LifecycleObserver) {}

    override fun toString(): String {
        return "coil.request.GlobalLifecycle"
    }
}
