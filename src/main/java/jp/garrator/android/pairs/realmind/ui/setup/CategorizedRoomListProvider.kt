/*
 * Events the setup screen sends for user actions and for pages being shown, from starting and
 * tutorial steps through paging, submitting and finishing.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.page.SurveyListPageUiState

sealed class Event {
    data object StartSetup : Event()

    data object ShownTutorialStart : Event()

    data object ShownTutorialEnd : Event()

    data object ShownSurveyList : Event()

    data object RequestProceedPage : Event()

    data object RequestBackPage : Event()

    /**
     * This is the only event that carries data, the tapped question item, so it is a data class
     * rather than an object.
     */
    data class OpenSelector(val survey: SurveyListPageUiState.QuestionItem) : Event()

    data object RequestSubmitAnswer : Event()

    data object RequestReinitialize : Event()

    data object DiscardSetup : Event()

    data object OpenOpinionBox : Event()

    data object CompleteSetup : Event()

    data object OpenConceptLp : Event()
}
