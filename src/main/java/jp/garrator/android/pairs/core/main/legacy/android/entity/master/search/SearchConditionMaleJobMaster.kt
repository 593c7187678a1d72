package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * 検索条件: 男性 職種マスタ
 */
data class SearchConditionMaleJobMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
