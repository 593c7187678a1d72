/*
 * Holds one immutable snapshot of the legacy pickup screen: countdown seconds, connection info,
 * remaining partner IDs, card contents and commit-option flags. The defaults describe an empty
 * screen with the start screen hidden.
 */
package jp.garrator.android.pairs.pickup.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import unnamed.ConnectionInfo

data class LegacyPickupScreenUiState(
    val remainingSeconds: Int? = null,
    val legacyPickupInfo: ConnectionInfo? = null,
    val remainingPartnerIds: List<CoreUserType.ID>? = null,
    val partnerContents: List<PartnerContent> = emptyList(),
    val meMainCommittedOptionImageWithoutBlur: Image? = null,
    val isCommittedOptionEnabled: Boolean = false,
    val isCommittedOptionAddButtonEnabled: Boolean = false,
    val startScreenState: StartScreenState = StartScreenState.Hidden,
)
