/*
 * Events the setup screen sends for user actions and for pages being shown, from starting and
 * tutorial steps through paging, submitting and finishing.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupSurveyListPageUiState

sealed class RealMindSetupAction {
    data object StartSetup : RealMindSetupAction()

    data object ShownTutorialStart : RealMindSetupAction()

    data object ShownTutorialEnd : RealMindSetupAction()

    data object ShownSurveyList : RealMindSetupAction()

    data object RequestProceedPage : RealMindSetupAction()

    data object RequestBackPage : RealMindSetupAction()

    /**
     * This is the only event that carries data, the tapped question item, so it is a data class
     * rather than an object.
     */
    data class OpenSelector(val survey: RealMindSetupSurveyListPageUiState.Survey) : RealMindSetupAction()

    data object RequestSubmitAnswer : RealMindSetupAction()

    data object RequestReinitialize : RealMindSetupAction()

    data object DiscardSetup : RealMindSetupAction()

    data object OpenOpinionBox : RealMindSetupAction()

    data object CompleteSetup : RealMindSetupAction()

    data object OpenConceptLp : RealMindSetupAction()
}
