/*
 * Mutable key-value extras whose constructor copies the given extras' map entries, with typed get
 * and set that read and write them.
 */
package unnamed
import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    override operator fun <T : Any?> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    operator fun <T : Any?> set(key: Key<T>, t: T) {
        map[key] = t
    }
}
