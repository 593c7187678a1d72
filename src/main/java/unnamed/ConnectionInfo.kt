/*
 * The free pickup's state as LegacyPickupRepository keeps it in InfoStore: the ids of the partners
 * still to show, the free likes left and when the pickup expires.
 */
package unnamed

import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID

data class ConnectionInfo(
    val partnerIds: List<ID>,
    val remainingFreeCount: Int,
    val expiredAt: Instant,
)
