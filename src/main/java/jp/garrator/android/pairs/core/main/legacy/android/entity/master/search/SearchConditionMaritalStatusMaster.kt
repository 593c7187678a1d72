package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * 検索条件: 結婚歴 検索条件マスタ
 */
data class SearchConditionMaritalStatusMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
