/*
 * Bridges stored GroupTalkMasterData to the ViolationStateHolder contract. Reads and observations
 * wrap the data in GroupTalkMaster and writes unwrap it, so implementers supply only the property
 * and its Flow.
 */
package jp.garrator.android.pairs.infra.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.GroupTalkMaster
import unnamed.GroupTalkMasterData
import unnamed.ViolationStateHolder

interface GroupTalkMasterDao : ViolationStateHolder {

    fun observeMasterData(): Flow<GroupTalkMasterData>

    var masterData: GroupTalkMasterData

    override fun getCurrent(): GroupTalkMaster = GroupTalkMaster(masterData)

    override fun setCurrent(value: GroupTalkMaster) {
        // timeslotsInterval holds the GroupTalkMasterData that getCurrent wraps again.
        masterData = value.timeslotsInterval
    }

    override fun observeMaster(): Flow<GroupTalkMaster> = observeMasterData().map { GroupTalkMaster(it) }
}
