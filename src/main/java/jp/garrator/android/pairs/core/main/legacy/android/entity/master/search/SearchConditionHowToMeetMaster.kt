/*
 * Value object exposing the id, name and sort overrides demanded by SearchConditionMasterType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionHowToMeetMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
