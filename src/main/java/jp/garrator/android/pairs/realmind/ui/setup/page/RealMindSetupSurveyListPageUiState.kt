/*
 * Holds the survey-list setup page state: the user's gender, an answer cap, the list of rows and
 * whether submit is enabled. It always reports itself as loaded and ready.
 */
package jp.garrator.android.pairs.realmind.ui.setup.page

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import kotlinx.collections.immutable.ImmutableList
import unnamed.RealMindQuestionId

data class RealMindSetupSurveyListPageUiState(
    val meGender: Gender,
    val maxAnswerCount: Int,
    val items: ImmutableList<SurveyItem>,
    val enableSubmit: Boolean,
) : PageState {

    override val isLoading: Boolean = false

    override val isReady: Boolean = true

    sealed interface SurveyItem {

        val order: Int

        val key: String
    }

    data object Opinion : SurveyItem {

        override val order = 1

        override val key = "item_opinion"
    }

    data class Survey(
        val questionId: RealMindQuestionId,
        val shortTitle: String,
        val visibleAnswerOrder: Int?,
    ) : SurveyItem {

        /**
         * Every survey row has order 0 and the opinion row has order 1, so sorting by order puts
         * the opinion row after all surveys.
         */
        override val order = 0

        /**
         * The key is built from the question id, so two surveys share a key only if they share a
         * question id.
         */
        override val key = "item_${questionId.rawValue}"
    }
}
