/*
 * Models a user's desired-partner criteria as three variants. Each variant holds a list of
 * selected items, an optional DesiredProfileType and an isValid check. Residence and
 * MultipleChoice are valid once any item is chosen. Range also keeps separate lower and higher
 * bounds, and whether it is valid depends on its RangeType. Only Range is Serializable, and its
 * bounds are DesiredProfileDataItem.Range values where a zero id means unset.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileDataType

import unnamed.ImmutableList

sealed interface DesiredProfileData : CoreDesiredProfileDataType {
    val items: List<DesiredProfileDataItem>
    val desiredProfileType: DesiredProfileType?
    fun isValid(): Boolean

    enum class RangeType {
        None,
        Income,
        Age,
        Height,
    }

    data class Residence(
        override val items: List<DesiredProfileDataItem.Residence>,
        override val desiredProfileType: DesiredProfileType?,
        val countries: ImmutableList<Country>,
    ) : DesiredProfileData {
        data class Country(
            val id: Long,
            val name: String,
        )

        override fun isValid(): Boolean {
            return items.isNotEmpty()
        }
    }

    data class Range(
        val lower: DesiredProfileDataItem.Range,
        val higher: DesiredProfileDataItem.Range,
        override val items: List<DesiredProfileDataItem.Range>,
        val type: RangeType,
        override val desiredProfileType: DesiredProfileType?,
    ) : DesiredProfileData, Serializable {
        /**
         * None is never valid. Income fails when both bounds are unset or when a set higher bound
         * is below the lower one. For example, lower id 5 with higher id 3 fails, while lower 5
         * with higher unset passes. Age and Height only need at least one bound to be set.
         */
        override fun isValid(): Boolean {
            return when (type) {
                RangeType.None -> false
                RangeType.Income -> {
                    when {
                        lower.isUnset() && higher.isUnset() -> false
                        higher.isNormal() && lower.id.value > higher.id.value -> false
                        lower.isNormal() && higher.isNormal() -> lower.id.value <= higher.id.value
                        else -> true
                    }
                }
                RangeType.Age,
                RangeType.Height,
                -> {
                    (lower.isUnset() && higher.isUnset()).not()
                }
            }
        }
    }

    data class MultipleChoice(
        override val items: List<DesiredProfileDataItem.MultipleChoice>,
        override val desiredProfileType: DesiredProfileType?,
    ) : DesiredProfileData {
        override fun isValid(): Boolean {
            return items.isNotEmpty()
        }
    }
}
