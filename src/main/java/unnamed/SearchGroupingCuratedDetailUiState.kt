/*
 * Immutable screen state with a title, a background color string, an optional free-like count and
 * partner cards, plus a committed-option image and two flags that default to off.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

data class SearchGroupingCuratedDetailUiState(
    val title: String,
    val backgroundColor: String,
    val remainingFreeLikeCount: Int?,
    val partners: ImmutableList3<ApproachCardPartnerUiState> = emptyImmutableList(),
    val meMainCommittedOptionImageWithoutBlur: Image? = null,
    val isCommittedOptionEnabled: Boolean = false,
    val isCommittedOptionAddButtonEnabled: Boolean = false,
)
