/*
 * Loads a partner's match content from the repository into one private ScreenState flow and
 * derives two cached flows from it: a flag for whether anything can be shown, and a UI model for
 * rendering. Only a successful load replaces that state. toNavigation reads the latest state
 * synchronously, so it returns null until a load has succeeded.
 */
package jp.garrator.android.pairs.realmind.ui.matchcontent

import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.ui.model.RealMindMatchedSurveyList
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.ScreenState

class RealMindMatchContentViewModel(
    private val repository: RealMindRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    /**
     * Single source of truth: it starts at None and only load replaces it, so both derived flows
     * begin in their empty form.
     */
    private val matchContentState = MutableStateFlow<ScreenState>(ScreenState.None)
    /**
     * True for Content and DeepLink and false for None; WhileSubscribed(5000) keeps the upstream
     * alive for five seconds after the last collector leaves.
     */
    val hasContent = matchContentState
        .map { it is ScreenState.Content || it is ScreenState.DeepLink }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val uiState =
        matchContentState.map { state ->
            when (state) {
                ScreenState.None -> MatchContentUiState.None
                is ScreenState.Content -> {
                    // The mapping of items to question text and answer texts runs on
                    // defaultDispatcher instead of the collecting coroutine's dispatcher.
                    val surveys =
                        withContext(defaultDispatcher) {
                            state.items
                                .map { item ->
                                    MatchContentUiState.Ideal.Survey(
                                        question = item.question.name,
                                        answers = item.answers.map { answer -> answer.text }.toPersistentList(),
                                    )
                                }
                                .toPersistentList()
                        }
                    MatchContentUiState.Ideal(surveys = surveys)
                }

                is ScreenState.DeepLink -> MatchContentUiState.DeepLink(state.deepLink)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            MatchContentUiState.None,
        )

    /**
     * Reads matchContentState.value directly rather than uiState, so the result is current even
     * when nobody collects; for example, after a DeepLink load it returns OpenDeepLink carrying
     * that link.
     */
    fun toNavigation(): MatchContentNavigation? {
        val screenState = matchContentState.value
        return when (screenState) {
            is ScreenState.Content -> MatchContentNavigation.OpenMatchContent(
                contents = RealMindMatchedSurveyList(
                    screenState.items.map {
                        // Answers become a plain List here, unlike the persistent lists built for
                        // uiState.
                        RealMindMatchedSurveyList.Survey(it.question.name, it.answers.map { answer -> answer.text })
                    },
                ),
            )

            is ScreenState.DeepLink -> MatchContentNavigation.OpenDeepLink(screenState.deepLink)
            ScreenState.None -> null
        }
    }

    /**
     * The request runs in viewModelScope, so it is cancelled together with the view model; if load
     * is called twice, whichever call finishes last overwrites the state.
     */
    fun load(partnerId: CoreUserType.ID, onBackIfNeeded: () -> Unit) {
        viewModelScope.launch {
            repository.getMatchContent(userId = partnerId).onSuccess { screenState ->
                matchContentState.update { screenState }
            }.onFailure { throwable ->
                if (throwable is PairsError) {
                    // Only a PairsError whose errorCode is 54001 calls onBackIfNeeded; every other
                    // failure is ignored, and the previous state stays.
                    if (throwable.errorCode == 54001) {
                        onBackIfNeeded()
                    }
                }
            }
        }
    }
}
