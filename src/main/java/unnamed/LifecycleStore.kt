/*
 * Holds a public mutable map from String keys to t values in a BaseViewModel subclass.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle as t

class LifecycleStore : BaseViewModel() {

    val stores = mutableMapOf<String, t>()

}
