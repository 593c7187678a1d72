/*
 * Gives Cl4 a viewModelScope property that passes a fixed key to e0 under a shared lock. When that
 * yields null, it builds a scope with AK.a(), passes it to c0 under the same key and returns it.
 */
package unnamed

// Shared lock guarding creation of the scope stored on the view model.
private val lock = HX3()

val Cl4.viewModelScope: U90
    get() {
        // The lock makes the null check and the store one step, so concurrent first reads cannot
        // create two scopes.
        synchronized(lock) {
            var scope: zK? = e0("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY")
            if (scope == null) {
                scope = AK.a()
                c0("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope)
            }
            return scope
        }
    }
