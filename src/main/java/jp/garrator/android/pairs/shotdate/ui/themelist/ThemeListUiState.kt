/*
 * Holds the state of the recommended-theme list screen: a loading flag plus one content value from
 * a sealed set. The Ideal variant holds one required theme and an optional second, the area
 * summary text and the paid and free ticket counts. ThemeItem holds what is shown for one theme,
 * including the background image URI.
 */
package jp.garrator.android.pairs.shotdate.ui.themelist

import android.net.Uri
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import unnamed.ShotDateLimitState

/**
 * おすすめ候補テーマ一覧画面の状態を表すステートクラス
 *
 * @property isLoading ロード中の場合
 * @property content 表示内容
 */
data class ShotDateThemeListUiState(
    val isLoading: Boolean,
    val content: ThemeListContent,
) {
    /**
     * Because the interface is sealed, a when expression over content can be exhaustive across
     * Ideal, Empty and Loading, and adding a variant makes such expressions fail to compile until
     * they handle it.
     */
    sealed interface ThemeListContent

    /**
     * おすすめ候補テーマ一覧の取得に失敗しなかった場合
     *
     * @property ticketStatus 共通チケットの状態
     * @property theme1 1つ目の候補のテーマ
     * @property theme2 2つ目の候補のテーマ
     * @property areaText 選択しているエリアスポットの名前のまとめ
     * @property ticketPaidCount 有料チケットの枚数
     * @property ticketFreeCount 無料チケットの枚数
     */
    data class Ideal(
        val ticketStatus: ShotDateLimitState,
        val theme1: ThemeItem,
        val theme2: ThemeItem?,
        val areaText: String,
        val ticketPaidCount: Int,
        val ticketFreeCount: Int,
    ) : ThemeListContent

    /**
     * おすすめ候補テーマが空の場合
     */
    object Empty : ThemeListContent

    /**
     * This content variant is separate from the isLoading flag, and the data class lets the two be
     * set independently.
     */
    object Loading : ThemeListContent

    /**
     * おすすめ候補テーマ
     *
     * @property id テーマのID
     * @property title テーマのタイトル
     * @property subtitle テーマのサブタイトル
     * @property imageUri テーマの背景画像のURI
     */
    data class ThemeItem(
        val id: ShotDateThemeId,
        val title: String,
        val subtitle: String,
        val imageUri: Uri,
    )
}
