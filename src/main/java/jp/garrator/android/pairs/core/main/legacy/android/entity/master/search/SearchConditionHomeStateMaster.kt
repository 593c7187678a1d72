/*
 * Carries id, name, sort and countryId, the four values SearchConditionStateMasterType requires;
 * equality compares all four.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

data class SearchConditionHomeStateMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val countryId: Long
) : SearchConditionStateMasterType
