/*
 * The RealMind setup's page states that no file declared: the tutorial page (first, until the
 * tutorial has been shown), the intro, welcome and selection pages that RealMindSetupScreen shows, and the selector sheet's state of one question (RealMindSetupViewModel.observePage).
 */
package unnamed

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract

data object TutorialPageState : SetupPageContract.PageState {
    override val isLoading = false
    override val isReady = true
}

data object IntroPageState : SetupPageContract.PageState {
    override val isLoading = false
    override val isReady = true
}

data object WelcomePageState : SetupPageContract.PageState {
    override val isLoading = false
    override val isReady = true
}

data object SelectionPageState : SetupPageContract.PageState {
    override val isLoading = false
    override val isReady = true
}

sealed interface QuestionPageUiState {
    /** The question is not (yet) in the survey. */
    data object Default : QuestionPageUiState

    /** The question with its answers, the saved answer and the one being edited. */
    data class Loaded(
        val survey: MindSurvey,
        val selected: RecommendGroup?,
        val pending: RecommendGroup?,
    ) : QuestionPageUiState
}
