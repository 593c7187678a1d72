/*
 * Immutable UI state for card approaches, keyed by partner ID. Its defaults give an empty, idle
 * state, and changes are expected to come through copy().
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior

data class PartnerCardApproachUiState(
    val currentPartnerId: CoreUserType.ID? = null,
    val behavior: GetCardApproachBehavior = GetCardApproachBehavior.None,
    val cardRatios: Map<CoreUserType.ID, Float> = emptyMap(),
    val fromPersonals: Map<CoreUserType.ID, Boolean> = emptyMap(),
    val isApproaching: Boolean = false
)
