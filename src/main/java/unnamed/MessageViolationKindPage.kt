/*
 * Shows a violation-report page that animates between a kind-selection view and a detail-input
 * view, with a report button pinned under them. The incoming uiState feeds updateTransition, and
 * AnimatedContent picks the child page from the transition's state, so both pages share one
 * animated slot. The slide direction for each change is read from the target state's
 * kindTransition flag. The three click callbacks are passed straight through to the child pages
 * and the button; the page itself holds no state.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.message.presentation.chat.violation.ViolationKind
import jp.garrator.android.pairs.message.presentation.chat.violation.ViolationState
import jp.garrator.android.pairs.message.presentation.chat.violation.pages.MessageViolationKindSelectPage

@Composable
internal fun MessageViolationKindPage(
    uiState: ViolationState.Ready.Page,
    modifier: Modifier = Modifier,
    onReportClick: () -> Unit = {},
    onKindClick: (ViolationKind) -> Unit = {},
    onTextClick: (String) -> Unit = {},
) {
    val transition = updateTransition(uiState, label = null)

    Column(modifier = modifier.fillMaxSize()) {
        // Keying on kindTransition means only a change of that value starts a slide; other field
        // changes, such as new text on the detail page, recompose the current content in place
        // without animating.
        transition.AnimatedContent(
            contentKey = { it.kindTransition },
            transitionSpec = {
                val enter: EnterTransition
                val exit: ExitTransition

                if (targetState.kindTransition.isBackward) {
                    // When the flag is true, new content slides in from the left by its full width
                    // while the old content leaves to the right; both also fade.
                    enter = slideInHorizontally { -it } + fadeIn()
                    exit = slideOutHorizontally { it } + fadeOut()
                } else {
                    // Otherwise the motion is mirrored: new content arrives from the right and old
                    // content exits left.
                    enter = slideInHorizontally { it } + fadeIn()
                    exit = slideOutHorizontally { -it } + fadeOut()
                }

                enter togetherWith exit using
                        SizeTransform(clip = false)
            },
        ) { state ->

            when (state) {
                is ViolationState.Ready.Page.SelectPage -> {
                    MessageViolationKindSelectPage(
                        onKindClick = onKindClick,
                        kinds = state.kinds,
                    )
                }

                is ViolationState.Ready.Page.InputDetailPage -> {
                    MessageViolationKindInputDetailPage(
                        value = state.text,
                        isInputError = state.isLong,
                        onValueChange = onTextClick,
                    )
                }
            }
        }

        // The weighted spacer takes all leftover height, which pushes the report button to the
        // bottom of the column whatever page is shown.
        Spacer(Modifier.weight(1f))

        // The enabled flag comes from the current uiState, not the animated state, so it switches
        // at once even while a page slide is still running; the inset paddings keep the button
        // above the navigation bar and the keyboard.
        ViolationButton(
            onClick = onReportClick,
            enabled = uiState.isReportButtonEnable,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .imePadding(),
        )
    }
}
