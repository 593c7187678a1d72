/*
 * Data class implementing SearchConditionMasterType; two instances are equal when id, name and
 * sort all match.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionHolidayMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
