/*
 * Holds Composable lambdas for the survey-list setup page, mostly preview content. lazyItemLambda
 * sends each UI-state item to surveyItem or opinionItem. listPreviewLambda passes one Survey
 * through lazyItemLambda into CentralItemLazyColumn, and surfacePreviewLambda wraps that list in a
 * Surface. genderPreviewLambda renders the whole RealMindSetupSurveyListPage from fixed sample
 * state. Each lambda is a val, created once with the object, and keeps no state of its own.
 */
package jp.garrator.android.pairs.realmind.ui.setup.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.CentralItemLazyColumn
import kotlinx.collections.immutable.persistentListOf
import unnamed.CentralItemLazyColumnScope
import unnamed.IconResources
import unnamed.ItemConstraints
import unnamed.RealMindQuestionId
import unnamed.StringIds2

/**
 * アンケート一覧画面で使う Composable ラムダ群。
 */
object SurveyListLambdas {
    /**
     * The Box defaults to TopStart alignment, but the Text overrides it with align(Center).
     * Padding is applied after alignment, so the 24dp sits inside the centered area. Overflowing
     * text is cut off with an ellipsis.
     */
    val paddedTextLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(StringIds2.realmind_setup_survey_list_header),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(24.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * The content description comes from a string resource, so accessibility services announce the
     * icon instead of skipping it.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(IconResources.ic_realmind_survey),
            contentDescription = stringResource(StringIds2.realmind_setup_survey_icon_description),
        )
    }

    /**
     * Only lazyListState and item are used. The Int and ItemConstraints parameters are received
     * and ignored. Each case fills the full available height of its slot.
     */
    val lazyItemLambda: @Composable CentralItemLazyColumnScope.(LazyListState, Int, ItemConstraints, RealMindSetupSurveyListPageUiState.SurveyItem) -> Unit =
        { lazyListState, _, _, item ->
            when (item) {
                is RealMindSetupSurveyListPageUiState.Survey -> {
                    // onAnswer does nothing, so selecting an answer in this rendering changes no
                    // state. The shown selection stays at the item's selectedAnswerNumber.
                    surveyItem(
                        indexedItem = item,
                        onAnswer = { },
                        lazyListState,
                        modifier = Modifier.fillMaxHeight(),
                    )
                }
                is RealMindSetupSurveyListPageUiState.Opinion -> {
                    // onOpinionChanged does nothing, so typed opinion text is not stored anywhere
                    // by this lambda.
                    opinionItem(
                        indexedItem = item,
                        onOpinionChanged = { },
                        lazyListState,
                        modifier = Modifier.fillMaxHeight(),
                    )
                }
            }
        }

    /**
     * The list holds a single Survey with id 0 and answer 1 preselected, so it previews one
     * answered question through lazyItemLambda.
     */
    val listPreviewLambda: @Composable () -> Unit = {
        CentralItemLazyColumn(
            modifier = Modifier.fillMaxHeight(),
            items = persistentListOf(
                RealMindSetupSurveyListPageUiState.Survey(
                    index = RealMindQuestionId(
                        id = 0,
                    ),
                    message = "あいうえお1",
                    selectedAnswerNumber = 1,
                ),
            ),
            itemContent = lazyItemLambda,
        )
    }

    /**
     * The Surface supplies the theme's background and content colors behind the list preview.
     */
    val surfacePreviewLambda: @Composable () -> Unit = {
        Surface(content = listPreviewLambda)
    }

    /**
     * The sample starts with an Opinion item, followed by five Surveys with ids 0 to 4. Ids 2 and
     * 3 carry answers, while ids 0, 1 and 4 are null. answeredCount is set to 3 and withSkip to
     * true as fixed values rather than being derived from the items. The gender is fixed to
     * Female, and no-op handling of onAction means taps on the page have no effect.
     */
    val genderPreviewLambda: @Composable () -> Unit = {
        RealMindSetupSurveyListPage(
            onAction = { },
            uiState = RealMindSetupSurveyListPageUiState(
                gender = Gender.Female,
                answeredCount = 3,
                items = persistentListOf(
                    RealMindSetupSurveyListPageUiState.Opinion,
                    RealMindSetupSurveyListPageUiState.Survey(
                        index = RealMindQuestionId(
                            id = 0,
                        ),
                        message = "あいうえお1",
                        selectedAnswerNumber = null,
                    ),
                    RealMindSetupSurveyListPageUiState.Survey(
                        index = RealMindQuestionId(
                            id = 1,
                        ),
                        message = "あいうえお2",
                        selectedAnswerNumber = null,
                    ),
                    RealMindSetupSurveyListPageUiState.Survey(
                        index = RealMindQuestionId(
                            id = 2,
                        ),
                        message = "あいうえお3",
                        selectedAnswerNumber = 2,
                    ),
                    RealMindSetupSurveyListPageUiState.Survey(
                        index = RealMindQuestionId(
                            id = 3,
                        ),
                        message = "あいうえお4",
                        selectedAnswerNumber = 1,
                    ),
                    RealMindSetupSurveyListPageUiState.Survey(
                        index = RealMindQuestionId(
                            id = 4,
                        ),
                        message = "あいうえお5",
                        selectedAnswerNumber = null,
                    ),
                ),
                withSkip = true,
            ),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
