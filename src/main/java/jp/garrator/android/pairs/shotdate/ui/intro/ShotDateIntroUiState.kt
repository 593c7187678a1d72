/*
 * Holds the intro screen state, a loading flag plus one of four sealed content steps. The steps
 * keep their selectable lists and flags in Compose mutableStateOf properties, so the view model
 * can change them in place and the UI recomposes without needing a new state object.
 */
package jp.garrator.android.pairs.shotdate.ui.intro

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import unnamed.CollectionUtils
import unnamed.ImmutableList2
import unnamed.SelectableItem

internal data class ShotDateIntroUiState(
    val isLoading: Boolean,
    val content: UiContent,
) {

    sealed interface UiContent

    /**
     * エリア選択画面の状態。
     *
     * エリア一覧と選択状態を保持する。
     */
    object AreaSelection : UiContent {
        /**
         * Because AreaSelection is a single object, these values outlive any one state instance
         * and are overwritten by each area load.
         */
        var areas: ImmutableList2<SelectableItem<AreaId>> by mutableStateOf(CollectionUtils.emptyImmutableList())

        var isAnySelected: Boolean by mutableStateOf(false)
    }

    /**
     * スポット選択画面の状態。
     *
     * エリア選択結果（selectedAreaId）に紐づくスポット一覧と選択状態を保持する。
     */
    data class SelectDateSpots(
        val selectedAreaId: AreaId,
    ) : UiContent {
        /**
         * Starts empty and is filled by the view model after construction; body properties like
         * this one are not part of data class equality.
         */
        var spots: ImmutableList2<SelectableItem<SpotId>> by mutableStateOf(CollectionUtils.emptyImmutableList())

        var isAnySelected: Boolean by mutableStateOf(false)
    }

    /**
     * 注意事項・同意の状態。
     *
     * エリア/スポット選択の確定値を保持し、同意チェックと同意ボタンの状態管理を行う。
     */
    data class ConsentGuideline(
        val selectedAreaId: AreaId,
        val selectedSpotIds: List<SpotId>,
    ) : UiContent {

        /** 注意事項に同意したかどうかの UI 状態（チェックボックス）。 */
        var isConsentChecked: Boolean by mutableStateOf(false)

        /** 同意ボタンが有効かどうかの UI 状態。 */
        var isGuidelineAgreed: Boolean by mutableStateOf(false)
    }

    /**
     * 初期状態や読み込み前の状態。
     */
    object EmptyContent : UiContent
}
