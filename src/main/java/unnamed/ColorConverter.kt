/*
 * Wraps a long color in Compose snapshot state; the suppressions allow access to Compose
 * internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.LongState
import androidx.compose.runtime.createSnapshotMutableLongState

internal object ColorConverter {
    // Creates a snapshot-backed state holding the given long
    fun toColor(color: Long): LongState = createSnapshotMutableLongState(color)
}
