package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * 検索条件:「性格」検索条件マスタ
 */
data class SearchConditionPersonalityMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
