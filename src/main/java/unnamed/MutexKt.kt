/*
 * Builds kotlinx Mutex instances directly through the library's internal MutexImpl, which the
 * suppressed visibility errors allow, and defines named Label3 lock-state markers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.MutexImpl

fun createMutex(locked: Boolean = false): Mutex = MutexImpl(locked)

/**
 * Label for the no-owner lock state.
 */

public val NO_OWNER: Label3 = Label3("NO_OWNER")


/**
 * Label for the lock state when already locked by the owner.
 */

private val ALREADY_LOCKED_BY_OWNER: Label3 = Label3("ALREADY_LOCKED_BY_OWNER")
