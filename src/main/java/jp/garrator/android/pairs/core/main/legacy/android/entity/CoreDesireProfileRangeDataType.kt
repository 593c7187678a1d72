/*
 * Range-shaped desired-profile data, bounded by a lower and a higher item.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

interface CoreDesireProfileRangeDataType: CoreDesiredProfileDataType {

    val higher: CoreDesiredProfileRangeDataItemType

    val lower: CoreDesiredProfileRangeDataItemType
}
