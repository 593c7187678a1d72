/*
 * The events a view model has queued and the screen has not yet handled, oldest first: add puts an
 * event at the end, remove drops one that was handled.
 */
package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

typealias EventBuffer<E> = PersistentList<E>

fun <E> emptyEventBuffer(): EventBuffer<E> = persistentListOf()
