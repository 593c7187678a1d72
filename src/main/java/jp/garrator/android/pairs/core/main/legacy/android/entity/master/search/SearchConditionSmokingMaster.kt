package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * 検索条件: 喫煙タバコマスタ
 */
data class SearchConditionSmokingMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long
) : SearchConditionMasterType
