/*
 * List-shaped desired-profile data, holding an ordered list of items.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

interface CoreDesireProfileListDataType: CoreDesiredProfileDataType {

    val items : List<CoreDesiredProfileListDataItemType>
}
