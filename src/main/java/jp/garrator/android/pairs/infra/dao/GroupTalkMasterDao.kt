/*
 * Bridges stored GroupTalkMasterData to the ViolationStateHolder contract. Reads and observations
 * wrap the data in GroupTalkMaster and writes unwrap it, so implementers supply only the table's read,
 * write and Flow.
 */
package jp.garrator.android.pairs.infra.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.GroupTalkMaster
import unnamed.GroupTalkMasterData
import unnamed.ViolationStateHolder

interface GroupTalkMasterDao : ViolationStateHolder {

    fun observeTimeslotsIntervalMaster(): Flow<GroupTalkMasterData>

    fun getTimeslotsIntervalMaster(): GroupTalkMasterData

    fun insertTimeslotsIntervalMaster(master: GroupTalkMasterData)

    override fun getCurrent(): GroupTalkMaster = GroupTalkMaster(getTimeslotsIntervalMaster())

    override fun setCurrent(master: GroupTalkMaster) {
        // timeslotsInterval holds the GroupTalkMasterData that getCurrent wraps again.
        insertTimeslotsIntervalMaster(master.timeslotsInterval)
    }

    override fun getStateFlow(): Flow<GroupTalkMaster> = observeTimeslotsIntervalMaster().map { GroupTalkMaster(it) }
}
