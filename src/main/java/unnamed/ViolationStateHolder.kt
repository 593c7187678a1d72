/*
 * Exposes a GroupTalkMaster through getStateFlow and through getCurrent and setCurrent.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ViolationStateHolder {
    fun getStateFlow(): Flow<GroupTalkMaster>

    fun getCurrent(): GroupTalkMaster

    fun setCurrent(master: GroupTalkMaster)
}
