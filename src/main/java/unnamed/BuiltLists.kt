/*
 * Starts an empty persistent list whose builder collects items one by one (kotlinx.collections.immutable).
 */
package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

object BuiltLists {
    fun <T> empty(): PersistentList<T> = persistentListOf()
}
