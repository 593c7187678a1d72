/*
 * Drives a three-step intro flow (area selection, spot selection, then guideline consent) through
 * one StateFlow of ShotDateIntroUiState. Loading starts from init, and submit dispatches on the
 * current content type, so each step is reached only after the previous step has placed its
 * content in the state. Toggle and consent methods change the current content in place and
 * republish it. Network steps raise isLoading around repository calls in the view model coroutine
 * scope, and a successful final save emits IntroCompletedEvent on events.
 */
package jp.garrator.android.pairs.shotdate.ui.intro

import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateAreaSpotRepository
import jp.garrator.android.pairs.shotdate.ui.common.compose.selectArea
import jp.garrator.android.pairs.shotdate.ui.common.compose.selectSpot
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CollectionUtils
import unnamed.GuidelineRepository
import unnamed.IntroCompletedEvent
import unnamed.IntroEvent
import unnamed.LifecycleCallbacks
import unnamed.Logger
import unnamed.SelectableItem
import unnamed.getViewModelCoroutineScope

/**
 * デートエリア/スポット選択画面のViewModel。
 */
internal class ShotDateIntroViewModel(
    private val areaSpotRepository: ShotDateAreaSpotRepository,
    private val guidelineRepository: GuidelineRepository,
) : BaseViewModel(), LifecycleCallbacks {

    /** ViewModel 内部で更新するための UIState。 */
    private val mutableUiState = MutableStateFlow(
        ShotDateIntroUiState(
            isLoading = false,
            content = ShotDateIntroUiState.EmptyContent,
        ),
    )

    /** 外部に公開する UIState。 */
    val uiState: StateFlow<ShotDateIntroUiState> = mutableUiState.asStateFlow()

    /** 導入完了イベントを通知する Shared Flow。 */
    private val mutableEvents = MutableSharedFlow<IntroEvent>()

    /** イベントを監視するための Flow。 */
    val events: SharedFlow<IntroEvent> = mutableEvents.asSharedFlow()

    /**
     * Runs once on construction; until the area request succeeds, the content stays EmptyContent
     * and submit ignores it.
     */
    init {
        loadInternal()
    }

    /**
     * エリア一覧を取得して UIState を更新する。
     *
     * 取得が成功した場合はエリア選択の状態を組み立てる。失敗時はログ出力し、読み込み中を解除する。
     */
    private fun loadInternal() {
        // Set synchronously before launching, so the loading flag is visible before the request
        // starts.
        mutableUiState.update { it.copy(isLoading = true) }
        getViewModelCoroutineScope(this).launch {
            areaSpotRepository.getAreas()
                .onSuccess { areaList ->
                    val nextContent = ShotDateIntroUiState.AreaSelection.apply {
                        areas = CollectionUtils.toImmutableList(
                            areaList.map {
                                SelectableItem(it.areaId, it.name, false)
                            },
                        )
                        isAnySelected = false
                    }
                    // The whole state is replaced, clearing isLoading and switching content in one
                    // emission.
                    mutableUiState.update {
                        ShotDateIntroUiState(
                            isLoading = false,
                            content = nextContent,
                        )
                    }
                }
                .onFailure {
                    Logger.e(it)
                    // Only the flag is cleared and the content is left as it was, so after a
                    // failed first load the screen stays on EmptyContent.
                    mutableUiState.update { it.copy(isLoading = false) }
                }
        }
    }

    /** エリア選択を確定し、スポット一覧の取得と状態更新を行う。 */
    private fun submitDateArea(content: ShotDateIntroUiState.AreaSelection) {
        // Takes the first selected entry; with none selected it returns before touching isLoading,
        // so nothing happens. For example, entries selected as false, true, true yield the second
        // entry's id.
        val areaId = content.areas.firstOrNull { it.isEnable }?.identity ?: return
        mutableUiState.update { it.copy(isLoading = true) }
        getViewModelCoroutineScope(this).launch {
            areaSpotRepository.getSpots(areaId)
                .onSuccess { spotList ->
                    val nextContent = ShotDateIntroUiState.SelectDateSpots(
                        selectedAreaId = areaId,
                    ).apply {
                        spots = CollectionUtils.toImmutableList(
                            spotList.map { spot ->
                                SelectableItem(spot.spotId, spot.name, false)
                            },
                        )
                        isAnySelected = false
                    }
                    mutableUiState.update {
                        ShotDateIntroUiState(
                            isLoading = false,
                            content = nextContent,
                        )
                    }
                }
                .onFailure {
                    Logger.e(it)
                    // A failed spot request keeps the AreaSelection content, so the same area can
                    // be submitted again.
                    mutableUiState.update { it.copy(isLoading = false) }
                }
        }
    }

    /** スポット選択を確定し、次のステップ（注意事項）へ遷移させる。 */
    private fun applySelectedSpots(content: ShotDateIntroUiState.SelectDateSpots) {
        // This step needs no request and moves straight to consent, so isLoading is written false
        // without having been raised here.
        val areaId = content.selectedAreaId

        // Keeps the selected spots in list order; with none selected, an empty list is passed on.
        val spotIds = content.spots.mapNotNull {
            if (it.isEnable) it.identity else null
        }
        mutableUiState.update {
            // A new ConsentGuideline starts with both consent flags false.
            val nextContent = ShotDateIntroUiState.ConsentGuideline(
                selectedAreaId = areaId,
                selectedSpotIds = spotIds,
            )
            ShotDateIntroUiState(
                isLoading = false,
                content = nextContent,
            )
        }
    }

    /** 注意事項に同意し、エリア/スポットの保存に成功したらイベントを通知する。 */
    private fun submitIntro(content: ShotDateIntroUiState.ConsentGuideline) {
        mutableUiState.update { it.copy(isLoading = true) }
        getViewModelCoroutineScope(this).launch {
            // Consent is stored and the completion event emitted only after the area and spots are
            // saved successfully.
            areaSpotRepository.saveAreaSpot(content.selectedAreaId, content.selectedSpotIds)
                .onSuccess {
                    guidelineRepository.saveConsent(content.isConsentChecked)
                    // The flow has no replay or buffer, so emit suspends until the current
                    // collectors receive the event.
                    mutableEvents.emit(IntroCompletedEvent)
                }.onFailure {
                    Logger.e(it)
                }
            // Runs after either branch, so loading is cleared on success and failure alike, and
            // only once the emit has returned.
            mutableUiState.update { it.copy(isLoading = false) }
        }
    }

    /** 同意ON/OFFの変更を UIState に反映する。 */
    fun setConsentChecked(checked: Boolean) {
        mutableUiState.update {
            val content = it.content
            if (content is ShotDateIntroUiState.ConsentGuideline) {
                // Both flags follow the same value, so checking the box is also what enables the
                // agree button.
                content.isConsentChecked = checked
                content.isGuidelineAgreed = checked
                // This copy compares equal to the old state, so the change reaches the UI through
                // the mutableStateOf-backed properties rather than through a new StateFlow value.
                it.copy(content = content)
            } else {
                it
            }
        }
    }

    /** エリア選択状態を更新し、選択有無を再計算する。 */
    fun toggleArea(areaId: AreaId) {
        mutableUiState.update {
            val content = it.content
            if (content is ShotDateIntroUiState.AreaSelection) {
                // selectArea supplies the new list, and isAnySelected is recomputed from it, so it
                // is true whenever at least one entry is selected.
                val selectedAreas = content.areas.selectArea(target = areaId)
                content.areas = selectedAreas
                content.isAnySelected = selectedAreas.any { entry -> entry.isEnable }
                ShotDateIntroUiState(
                    isLoading = it.isLoading,
                    content = content,
                )
            } else {
                it
            }
        }
    }

    /** スポット選択状態を更新し、選択有無を再計算する。 */
    fun toggleSpot(spotId: SpotId) {
        mutableUiState.update {
            val content = it.content
            if (content is ShotDateIntroUiState.SelectDateSpots) {
                // Mirrors toggleArea for the spot step, recomputing isAnySelected from the list
                // that selectSpot returns.
                val selectedSpots = content.spots.selectSpot(target = spotId)
                content.spots = selectedSpots
                content.isAnySelected = selectedSpots.any { entry -> entry.isEnable }
                ShotDateIntroUiState(
                    isLoading = false,
                    content = content,
                )
            } else {
                it
            }
        }
    }

    /** 現在表示中のステップに応じて、次の処理（エリア確定/スポット確定/導入完了）を実行する。 */
    fun submit() {
        // Because UiContent is sealed, this when covers every step; EmptyContent, present before
        // or after a failed area load, does nothing.
        when (val content = uiState.value.content) {
            is ShotDateIntroUiState.AreaSelection -> submitDateArea(content)
            is ShotDateIntroUiState.SelectDateSpots -> applySelectedSpots(content)
            is ShotDateIntroUiState.ConsentGuideline -> submitIntro(content)
            is ShotDateIntroUiState.EmptyContent -> Unit // do nothing
        }
    }
}
