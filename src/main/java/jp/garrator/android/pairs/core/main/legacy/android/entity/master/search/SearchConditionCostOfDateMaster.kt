/*
 * Holds id, name and sort as read-only values; two instances are equal when all three fields
 * match.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionCostOfDateMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
