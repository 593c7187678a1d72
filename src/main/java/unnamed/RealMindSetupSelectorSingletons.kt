/*
 * Holds single, reused composable lambdas: two button contents that each show one localized label,
 * and a screen lambda that renders RealMindQuestionContent with a fixed question. The question is
 * a multi-select at step 1 with two choices, and the first choice starts selected. The callbacks
 * passed to the screen all return Unit, so selecting an answer or pressing back or next changes no
 * state. Because the lambdas live in an object, each one is built once and the same instance is
 * returned on every access.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object RealMindSetupSelectorSingletons {
    val primaryButtonLambda: @Composable ButtonContentScope.() -> Unit =
        @Composable {
            Text(text = stringResource(StringId.primaryButtonLabel))
        }

    val legacyTextButtonLambda: @Composable ButtonContentScope.() -> Unit =
        @Composable {
            Text(text = stringResource(StringId.legacyTextButtonLabel))
        }

    val screenLambda: @Composable () -> Unit =
        @Composable {
            // Question id 0 and choice ids 0 and 1 are fixed literals, so every render shows
            // identical content.
            RealMindQuestionContent(
                question = RealMindSetupSelectorState.RealMindQuestion(
                    id = RealMindQuestionId(0L),
                    title = "夢があったら…",
                    currentStep = 1,
                    isMultiSelect = true,
                    choices = ImmutableListFactory.of(
                        RealMindSetupSelectorState.RealMindQuestion.Choice(
                            id = IdCodec(0L),
                            label = "やりたいことを優先したい",
                            isSelected = true
                        ),
                        RealMindSetupSelectorState.RealMindQuestion.Choice(
                            id = IdCodec(1L),
                            label = "歩み寄りや譲り合いが必要",
                            isSelected = false
                        )
                    )
                ),
                onAnswerSelected = ::handleAnswerSelected,
                onBackClick = ::onBackClick,
                onNextClick = ::onNextClick
            )
        }

    /**
     * Ignores the question id, index and choice id, so a tap on a choice leaves its isSelected
     * unchanged.
     */
    private fun handleAnswerSelected(
        questionId: RealMindQuestionId,
        index: Int,
        choiceId: IdCodec,
    ) = Unit

    private fun onBackClick() = Unit

    private fun onNextClick() = Unit
}
