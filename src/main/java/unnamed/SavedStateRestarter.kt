/*
 * Connects a lifecycle owner to a StateRegistry so that saved state can be restored and saved
 * around its lifecycle. Registration must run while the owner is still INITIALIZED. Restoring
 * registers on demand and is rejected once the owner has STARTED. Saving simply delegates to the
 * registry.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class SavedStateRestarter private constructor(private val owner: SavedStateRegistryHolder) {
    /**
     * This flag records that register has completed, not that state was restored.
     */
    private var restored: Boolean = false

    val registry: StateRegistry = StateRegistry()

    fun register() {
        val lifecycle = owner.lifecycle
        // Calling register after the owner leaves INITIALIZED, directly or through performRestore,
        // throws IllegalStateException.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        val observer = RecreatorObserver(owner)
        lifecycle.c(observer)
        registry.attach(lifecycle)
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            register()
        }
        val lifecycle = owner.lifecycle
        // Restoring is allowed only in the INITIALIZED or CREATED state, for example while the
        // owner is being created.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is " + lifecycle.currentState
            )
        }
        registry.restore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registry.save(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryHolder): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }
}
