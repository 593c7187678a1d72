/*
 * Maps string keys to view models, and calls clear on any model that leaves the map, whether it is
 * replaced or dropped by clearAll.
 */
package unnamed

import java.util.HashSet

open class ViewModelRegistry {
    private val viewModels = mutableMapOf<String, BaseViewModel>()

    fun clearAll() {
        viewModels.values.forEach { it.clear() }
        viewModels.clear()
    }

    fun getViewModel(key: String): BaseViewModel? {
        return viewModels[key]
    }

    fun getKeys(): Set<String> {
        // Returns a copy, so callers can iterate while models are added or removed.
        return HashSet(viewModels.keys)
    }

    // A view model replaced under the same key is cleared.
    fun putViewModel(key: String, viewModel: BaseViewModel) {
        viewModels.put(key, viewModel)?.clear()
    }
}
