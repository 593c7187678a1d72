/*
 * Records where a partner profile request came from, as one of three Parcelable subtypes that each
 * carry a CoreUserType.ID. Because the class is sealed, a when over it needs no else branch, and
 * adding a subtype makes such whens incomplete.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.parcelize.Parcelize

sealed class GatewayPartnerProfileSource : Parcelable {
    abstract val id: CoreUserType.ID

    @Parcelize
    data class MeProfile(
        override val id: CoreUserType.ID
    ): GatewayPartnerProfileSource()

    @Parcelize
    data class GroupTalkRoomDetail(
        override val id: CoreUserType.ID
    ) : GatewayPartnerProfileSource()

    @Parcelize
    data class Notification(
        override val id: CoreUserType.ID
    ) : GatewayPartnerProfileSource()
}
