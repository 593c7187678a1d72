/*
 * Keeps the violation-report master in memory once fetched (UserViolationRepository reads it before
 * asking the server again), and lets callers observe it.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UserViolationMemoryCache {
    private val master = MutableStateFlow<ViolationMaster?>(null)

    fun getMaster(): ViolationMaster? = master.value

    fun setMaster(value: ViolationMaster) {
        master.value = value
    }

    fun observeMaster(): StateFlow<ViolationMaster?> = master
}
