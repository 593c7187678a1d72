/*
 * Immutable UI state for card approaches, keyed by partner ID. Its defaults give an empty, idle
 * state, and changes are expected to come through copy(). PartnerCardViewModel builds it under
 * these names (cardScores are the cards' drag ratios, likeFlags whether a swipe came from the
 * personal section, isProcessing whether an approach is under way).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior

data class CardApproachUiState(
    val currentPartnerId: CoreUserType.ID? = null,
    val approachBehavior: GetCardApproachBehavior = GetCardApproachBehavior.None,
    val cardScores: Map<CoreUserType.ID, Float> = emptyMap(),
    val likeFlags: Map<CoreUserType.ID, Boolean> = emptyMap(),
    val isProcessing: Boolean = false
)
