/*
 * Keeps the pickup's state in memory for PickupRepository: set, observed and read back; hiding
 * drops partners from the loaded ids, reviving puts one back at the end, clearing returns to None.
 * Nothing is kept until a state is set.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

class PickupMemoryDataSource {
    private val state = MutableStateFlow<PickupState?>(null)

    fun setState(pickupState: PickupState) {
        state.value = pickupState
    }

    fun observeState(): Flow<PickupState> = state.filterNotNull()

    fun getState(): PickupState? = state.value

    fun hidePartners(ids: List<CoreUserType.ID>) {
        state.update { if (it is PickupState.Loaded) it.copy(ids = it.ids - ids.toSet()) else it }
    }

    fun revivePartner(id: CoreUserType.ID) {
        state.update { if (it is PickupState.Loaded && id !in it.ids) it.copy(ids = it.ids + id) else it }
    }

    fun clear() {
        state.value = PickupState.None
    }
}
