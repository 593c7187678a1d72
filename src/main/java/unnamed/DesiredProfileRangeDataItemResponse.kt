/*
 * Wraps a master-data id as a desired profile range item for either the partner side or the user's
 * own side, each with its own domain conversion. Both variants put the id in MasterType.Id and
 * pass an empty string as the second argument, so the id is the only value kept on conversion.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileRangeDataItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileDataItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName on the sealed class and on each subclass is written as the class
 * discriminator when these are encoded polymorphically.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileRangeDataItemResponse")
sealed class DesiredProfileRangeDataItemResponse {
    /**
     * Partnerにおける希望プロフィール範囲項目
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileRangeDataItemResponse.Partner")
    data class Partner(
        val id: Long,
    ) : DesiredProfileRangeDataItemResponse() {
        fun toDataItem(): PartnerDesiredProfileRangeDataItem {
            // The second argument is always the empty string here.
            return PartnerDesiredProfileRangeDataItem(MasterType.Id(id), "")
        }
    }

    /**
     * Meにおける希望プロフィール範囲項目
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileRangeDataItemResponse.Me")
    data class Me(
        val id: Long,
    ) : DesiredProfileRangeDataItemResponse() {
        fun toDataItem(): MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem {
            return MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem(MasterType.Id(id), "")
        }
    }
}
