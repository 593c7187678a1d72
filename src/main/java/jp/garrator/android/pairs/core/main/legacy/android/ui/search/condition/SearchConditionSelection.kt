package jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition

import java.io.Serializable

/**
 * 検索条件item共通のもの
 */
sealed class SearchConditionSelection : Serializable {

    /**
     * Masterの一覧から選択する検索条件
     */
    data class Choice(val masters: List<MasterSelectionType>) : SearchConditionSelection()

    /**
     * 上限と下限で指定する範囲の検索条件
     */
    data class Range(
        val higher: List<MasterSelectionType>,
        val lower: List<MasterSelectionType>
    ) : SearchConditionSelection()

    /**
     * 国、地域を含む地域系の検索条件
     */
    data class State(
        val country: List<MasterSelectionType>,
        val state: List<MasterSelectionType>
    ) : SearchConditionSelection()
}
