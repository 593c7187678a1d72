/*
 * Keeps the latest violation master in a state flow that starts at null, so callers can read it
 * now or observe later changes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MasterHolder {
	private val masterState: MutableStateFlow<ViolationMaster?> = MutableStateFlow(null)

	val master: ViolationMaster? get() = masterState.value
	val masterFlow: Flow<ViolationMaster?> get() = masterState.asStateFlow()

	fun setMaster(master: ViolationMaster) {
		// Replaces the value outright; the previous master is ignored.
		masterState.update { master }
	}
}
