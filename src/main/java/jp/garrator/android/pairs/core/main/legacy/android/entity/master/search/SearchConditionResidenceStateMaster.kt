package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

/**
 * 検索条件:「居住地」 検索条件マスタ
 */
data class SearchConditionResidenceStateMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    override val countryId: Long
) : SearchConditionStateMasterType
