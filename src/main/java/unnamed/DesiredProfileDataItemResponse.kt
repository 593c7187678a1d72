/*
 * One chosen item of a desired profile's list data as the server sends it (its master id), for the user's own side
 * and for a partner's (whose item also says whether the user fits it), each with its domain conversion. The name is
 * left empty, as for the range items: it is read from the master when an entity is named.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileListDataItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileDataItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataItemResponse")
sealed class DesiredProfileDataItemResponse {
    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataItemResponse.Partner")
    data class Partner(
        val id: Long,
        @SerialName("is_fit") val isFit: Int = 0,
    ) : DesiredProfileDataItemResponse() {
        fun toDataItem() = PartnerDesiredProfileListDataItem(MasterType.Id(id), "", isFit.toBool())
    }

    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataItemResponse.Me")
    data class Me(
        val id: Long,
    ) : DesiredProfileDataItemResponse() {
        fun toDataItem() = MeDesiredProfileDataItem.MeDesiredProfileListDataItem(MasterType.Id(id), "")
    }
}
