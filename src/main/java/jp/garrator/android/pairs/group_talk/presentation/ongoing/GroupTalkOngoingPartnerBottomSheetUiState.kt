/*
 * Parcelable snapshot of one partner and the actions the viewer may take, carried through the
 * bottom sheet's arguments; @Parcelize generates parceling for both classes.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupTalkOngoingPartnerBottomSheetUiState(
    val partner: Partner,
    val canSendGift: Boolean,
    val canAccessProfile: Boolean,
    val canBan: Boolean,
) : Parcelable {
    @Parcelize
    data class Partner(
        val id: CoreUserType.ID,
        val iconUrl: String,
        val name: String,
    ) : Parcelable
}
