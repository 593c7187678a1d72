/*
 * Converts decoded desired-profile payloads into domain data: Me and Partner each carry a type
 * string and an optional list or range section. Their toDesiredProfileData parses the type, reads
 * only the section it selects, and converts items or bounds through toDataItem, so both subclasses
 * follow one path with different target types.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.DesireProfileDataType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileRangeDataItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfileDataItem
import unnamed.DesiredProfileDataContainerResponse.ListVariant.ListMe
import unnamed.DesiredProfileDataContainerResponse.ListVariant.ListPartner
import unnamed.DesiredProfileDataContainerResponse.RangeVariant.RangeMe
import unnamed.DesiredProfileDataContainerResponse.RangeVariant.RangePartner

/**
 * The SerialName strings name each class in polymorphic encoding, so renaming them changes which
 * subclass encoded data maps to.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataResponse")
sealed class DesiredProfileDataResponse {

  @Serializable
  @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataResponse.Me")
  data class Me(
    val type: String,
    val list: ListMe? = null,
    val range: RangeMe? = null
  ) : DesiredProfileDataResponse() {

    /**
     * The parsed type alone picks the section, and the other one is ignored even when present.
     * Example: LIST with three items gives a list result of three converted items.
     */
    fun toDesiredProfileData(): MeDesiredProfileData {
      return when (DesireProfileDataType.fromType(type)) {
        DesireProfileDataType.LIST -> {
          // For a LIST type, list must be present, or the non-null assertion throws
          // NullPointerException.
          val dataItems = list!!.items
          MeDesiredProfileData.MeDesiredProfileListData(
            items = dataItems.map { dataItem -> dataItem.toDataItem() }
          )
        }
        DesireProfileDataType.RANGE -> {
          // For a RANGE type, range must be present, and after this assertion range is smart-cast,
          // so the next line needs no second check.
          val lower = range!!.lower
          val higher = range.higher
          // Each bound may be absent on its own, and an absent bound becomes a fixed item with id
          // 0, never null.
          MeDesiredProfileData.MeDesiredProfileRangeData(
            lower = lower?.toDataItem() ?: MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem(
              id = MasterType.Id(0),
              name = ""
            ),
            higher = higher?.toDataItem() ?: MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem(
              id = MasterType.Id(0),
              name = ""
            )
          )
        }
      }
    }
  }

  @Serializable
  @SerialName("jp.garrator.android.pairs.core.main.legacy.data.DesiredProfileDataResponse.Partner")
  data class Partner(
    val type: String,
    val list: ListPartner? = null,
    val range: RangePartner? = null
  ) : DesiredProfileDataResponse() {

    /**
     * Mirrors Me.toDesiredProfileData with the same preconditions and defaults, producing partner
     * types instead.
     */
    fun toDesiredProfileData(): PartnerDesiredProfileData {
      return when (DesireProfileDataType.fromType(type)) {
        DesireProfileDataType.LIST -> {
          val dataItems = list!!.items
          PartnerDesiredProfileData.PartnerDesiredProfileListData(
            items = dataItems.map { dataItem -> dataItem.toDataItem() }
          )
        }
        DesireProfileDataType.RANGE -> {
          val lower = range!!.lower
          val higher = range.higher
          PartnerDesiredProfileData.PartnerDesiredProfileRangeData(
            lower = lower?.toDataItem()
              ?: PartnerDesiredProfileRangeDataItem(id = MasterType.Id(0), name = ""),
            higher = higher?.toDataItem()
              ?: PartnerDesiredProfileRangeDataItem(id = MasterType.Id(0), name = "")
          )
        }
      }
    }
  }
}
