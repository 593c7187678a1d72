/*
 * Keeps a navigation back stack and a set of entries in transition, each in a mutable holder that
 * readers reach through backStack and transitionsInProgress. Every change builds a new list or set
 * and assigns it, so readers get whole snapshots and never see in-place edits. push,
 * popWithTransition and prepareForPopUpTo first remove related entries from the transition set.
 * They then call addToBackStack, replaceEntry or popUpTo to change the stack. Only those three
 * stack writers take the lock; updates to the transition set are not guarded by it. Subclasses
 * supply createBackStackEntry.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class NavBackStack {
    private val backStackHolder: MutableValueHolder<List<NavBackStackEntry>> =
        kotlinx.coroutines.flow.q.a(emptyList())
    private val transitionsInProgressHolder: MutableValueHolder<Set<NavBackStackEntry>> =
        kotlinx.coroutines.flow.q.a(setOf())
    var isTransitioning = false
    private val backStackFlow: ValueHolder3<List<NavBackStackEntry>> =
        kotlinx.coroutines.flow.d.d(backStackHolder)
    private val transitionsInProgressFlow: ValueHolder3<Set<NavBackStackEntry>> =
        kotlinx.coroutines.flow.d.d(transitionsInProgressHolder)

    /**
     * Passing true makes the lock fair, so waiting threads acquire it in arrival order.
     */
    private val lock: ReentrantLock = ReentrantLock(true)

    val backStack: ValueHolder3<List<NavBackStackEntry>> =
        backStackFlow
    /**
     * Entries whose transitions are in progress.
     */
    val transitionsInProgress: ValueHolder3<Set<NavBackStackEntry>> =
        transitionsInProgressFlow

    /**
     * Create a [NavBackStackEntry] for the given [destination] and [arguments].
     */
    abstract fun createBackStackEntry(
        destination: NavDestination,
        arguments: Bundle?
    ): NavBackStackEntry

    /**
     * Mark an [entry] to also be part of the in progress transitions.
     *
     * @param entry to be added to transitionsInProgress
     */
    open fun addTransition(entry: NavBackStackEntry) {
        transitionsInProgressHolder.value = transitionsInProgressHolder.value + entry
    }

    /**
     * Removes [entry] from the transitions in progress.
     */
    open fun addTransitionEntry(entry: NavBackStackEntry) {
        transitionsInProgressHolder.value = transitionsInProgressHolder.value - entry
    }

    open fun addToBackStack(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            backStackHolder.value = backStackHolder.value + backStackEntry
        }
    }

    open fun replaceEntry(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            val pool: MutableList<NavBackStackEntry> = backStackFlow.value.toMutableList()
            // indexOfLast picks the topmost match: with f() values [x, y, x], a new entry whose
            // f() is x replaces index 2. If nothing matches, the index is -1 and the assignment
            // throws IndexOutOfBoundsException.
            val index = pool.indexOfLast { it.f() == backStackEntry.f() }
            pool[index] = backStackEntry
            backStackHolder.value = pool
        }
    }

    /**
     * Replaces the topmost back stack entry whose `f()` equals that of [backStackEntry] and
     * removes both entries from the transitions in progress.
     *
     * @param backStackEntry the entry to put in place of the matching one
     * @throws NoSuchElementException if no entry on the back stack matches
     */
    open fun popWithTransition(backStackEntry: NavBackStackEntry) {
        // The snapshot is read outside the lock, and replaceEntry reads the stack again under the
        // lock before it writes.
        val pool: List<NavBackStackEntry> = backStackFlow.value
        val it = pool.listIterator(pool.size)
        while (it.hasPrevious()) {
            val i = it.previous()
            if (i.f() == backStackEntry.f()) {
                // Both the matched old entry and the new entry leave the transition set before the
                // replacement is made.
                transitionsInProgressHolder.value = transitionsInProgressHolder.value - i - backStackEntry
                replaceEntry(backStackEntry)
                return
            }
        }
        throw NoSuchElementException("List contains no element matching the predicate.")
    }

    /**
     * Removes the first occurrence of [popUpTo] and every entry after it from the back stack.
     * [inclusive] is not used.
     *
     * @param popUpTo the entry to pop up to
     */
    open fun popUpTo(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        lock.withLock {
            // takeWhile stops at the first equal entry, so popping B from [A, B, C, B] leaves [A].
            // The comparison uses equals, whereas push and prepareForPopUpTo compare by identity.
            backStackHolder.value = backStackHolder.value.takeWhile { it != popUpTo }
        }
    }

    open fun prepareForPopUpTo(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        // Both checks compare by identity, so an equal but distinct entry does not trigger the
        // early return.
        if (transitionsInProgressHolder.value.any { it === popUpTo } &&
            backStackFlow.value.none { it === popUpTo }
        ) {
            // Already transitioning and no longer on the back stack: nothing to change
            return
        }
        transitionsInProgressHolder.value = transitionsInProgressHolder.value - popUpTo
        val backStackList = backStackFlow.value
        // Finds the last entry other than popUpTo that sits below popUpTo's last position: for [A,
        // B, C] with popUpTo C, this is B. If popUpTo is not on the stack, lastIndexOf gives -1,
        // no entry qualifies and the result is null.
        val intermediateEntry = backStackList.lastOrNull { entry ->
            entry != popUpTo &&
                    backStackFlow.value.lastIndexOf(entry) < backStackFlow.value.lastIndexOf(popUpTo)
        }
        if (intermediateEntry != null) {
            transitionsInProgressHolder.value = transitionsInProgressHolder.value - intermediateEntry
        }
        popUpTo(popUpTo, inclusive)
    }

    /**
     * Push a [backStackEntry] onto the backStack.
     *
     * The previous top entry and [backStackEntry] are removed from the transitions in progress.
     * Nothing happens if [backStackEntry] is both transitioning and already on the back stack.
     *
     * @param backStackEntry to be pushed to the backStack
     */
    open fun push(backStackEntry: NavBackStackEntry) {
        // Pushing an instance that is already on the stack and still in transition is ignored,
        // which prevents a duplicate entry.
        if (transitionsInProgressHolder.value.any { it === backStackEntry } &&
            backStackFlow.value.any { it === backStackEntry }
        ) {
            return
        }
        // The current top entry is taken off the transition set before the new entry is appended
        // over it.
        backStackFlow.value.lastOrNull()
            ?.let { transitionsInProgressHolder.value = transitionsInProgressHolder.value - it }
        transitionsInProgressHolder.value = transitionsInProgressHolder.value - backStackEntry
        addToBackStack(backStackEntry)
    }
}
