/*
 * Returns a snapshot-backed float state whose changes Compose observes.
 */
package unnamed

import androidx.compose.runtime.createSnapshotMutableFloatState

fun createMutableFloatState(value: Float) = createSnapshotMutableFloatState(value)
