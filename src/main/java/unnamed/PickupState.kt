/*
 * The pickup's load state as PickupMemoryDataSource keeps it: nothing loaded, the load failed, or
 * the partners picked up (their ids), the free likes left and when the pickup expires.
 */
package unnamed

import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

sealed interface PickupState {
    data object None : PickupState

    data object Error : PickupState

    data class Loaded(
        val freeCount: Int,
        val ids: List<CoreUserType.ID>,
        val expiredAt: Instant,
    ) : PickupState
}
