package jp.garrator.android.pairs.searchcondition.ui.sort

import jp.garrator.android.pairs.searchcondition.ui.SearchOption
import unnamed.ImmutableList3

/**
 * ソート順（その他）選択画面のUI状態
 *
 * @property isLoading ロード中かどうか
 * @property content コンテンツの状態
 */
data class SearchSortTypeUiState(
    val isLoading: Boolean,
    val content: SearchSortTypeContent,
) {

    /**
     * コンテンツの状態
     */
    sealed interface SearchSortTypeContent {

        /**
         * 表示コンテンツなし
         */
        data object NoneState : SearchSortTypeContent

        /**
         * 正常状態
         *
         * @property items ソート項目一覧
         */
        data class IdealState(
            val items: ImmutableList3<SortItem>,
        ) : SearchSortTypeContent

        /**
         * エラー状態
         */
        data object ErrorState : SearchSortTypeContent
    }

    /**
     * ソート項目
     *
     * @property itemId ソートタイプID
     * @property itemName ソートタイプ名称
     * @property isSelected 選択状態
     * @property isEligible 会員属性による利用可否
     * @property highlightType ハイライトの有無（会員属性）
     */
    data class SortItem(
        val itemId: Long,
        val itemName: String,
        val isSelected: Boolean,
        val isEligible: Boolean,
        val highlightType: SearchOption,
    )
}
