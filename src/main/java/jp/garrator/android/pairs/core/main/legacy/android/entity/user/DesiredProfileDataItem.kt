/*
 * Defines the items picked inside desired-profile criteria, each a display name plus a master id;
 * Residence also carries a country id. Range items act as bounds: equality and hashing use only
 * the id, and an id value of zero marks a bound left unset. DesiredProfileData.Range.isValid
 * relies on that zero marker.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileListDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileRangeDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileResidenceDataItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

sealed interface DesiredProfileDataItem : CoreDesiredProfileDataItemType {
    override val id: MasterType.Id
    val name: String

    data class Residence(
        override val name: String,
        override val id: MasterType.Id,
        override val countryId: Long,
    ) : DesiredProfileDataItem, CoreDesiredProfileResidenceDataItemType

    data class Range(
        override val name: String,
        override val id: MasterType.Id,
    ) : DesiredProfileDataItem, CoreDesiredProfileRangeDataItemType {
        // Range items are equal when their ids match
        override fun equals(other: Any?): Boolean =
            if (other != null && other is Range) {
                other.id == this.id
            } else {
                super.equals(other)
            }

        /**
         * Hashes only the id, so Range items that compare equal by id always produce the same hash
         * code.
         */
        override fun hashCode(): Int {
            return id.hashCode()
        }

        /**
         * Normal means any non-zero id, so every bound is exactly one of unset or normal.
         */
        fun isNormal(): Boolean {
            return isUnset().not()
        }

        fun isUnset(): Boolean {
            return id.value == 0L
        }

        override fun toString(): String {
            return "Range(name=$name, id=$id)"
        }
    }

    data class MultipleChoice(
        override val name: String,
        override val id: MasterType.Id,
    ) : DesiredProfileDataItem, CoreDesiredProfileListDataItemType

    companion object {
        const val SELECT_ITEM_LIMIT = 3
    }
}
