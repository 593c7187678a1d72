/*
 * Renders the message report flow as a scaffold with a back-navigating top bar, whose body
 * animates between the report-kind page and the completion page according to ViolationState. The
 * caller owns the state and receives every user action through the lambda parameters, so this
 * composable only maps state to a page and forwards callbacks, showing a loading indicator while
 * isLoading is set.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import jp.garrator.android.pairs.core.ui.compose.BlockLoading
import unnamed.MessageViolationCompletePage
import unnamed.MessageViolationKindPage
import unnamed.NavigationTopBar
import unnamed.StringResources2

@OptIn(ExperimentalComposeUiApi::class)
@Suppress("ModifierMissing")
@Composable
internal fun MessageViolationScreen(
    uiState: ViolationState,
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {},
    onSendClicked: () -> Unit = {},
    onReportReasonClicked: (ViolationKind) -> Unit = {},
    onReportTextInputChanged: (String) -> Unit = {},
    onOpenReportPageClicked: () -> Unit = {},
    onOpenWebPageClicked: () -> Unit = {},
    onHideClicked: () -> Unit = {},
    onBlockClicked: () -> Unit = {},
) {
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        topBar = {
            NavigationTopBar(
                title = StringResources2.REPORT,
                onBackClick = onCloseClicked,
            )
        },
    ) { paddingValues ->
        val transition = updateTransition(uiState)
        // Keyed on the state's transition value, so changes inside a page, such as typed text or a
        // chosen reason, recompose the current page in place; a slide runs only when that value
        // changes.
        transition.AnimatedContent(
            modifier = Modifier
                .scrollable(rememberScrollState(), Orientation.Vertical)
                .padding(paddingValues)
                .padding(vertical = 16.dp),
            transitionSpec = {
                if (targetState.transition.isBackward) {
                    // Backward: the incoming page enters from the left at an offset of minus its
                    // full width, and the outgoing page leaves to the right, both fading; clip =
                    // false lets pages draw outside the bounds while the size animates.
                    slideInHorizontally { -it } + fadeIn() togetherWith
                        slideOutHorizontally { it } + fadeOut() using
                        SizeTransform(clip = false)
                } else {
                    // Forward mirrors it: on a 360 px wide page, the new page starts at x = 360
                    // and the old page exits to x = -360.
                    slideInHorizontally { it } + fadeIn() togetherWith
                        slideOutHorizontally { -it } + fadeOut() using
                        SizeTransform(clip = false)
                }
            },
            contentKey = { it.transition },
        ) { state ->
            when (state) {
                // Initial has no page yet, so the body stays empty until a Ready state arrives.
                ViolationState.Initial -> {
                    // noop
                }

                is ViolationState.Ready.Page -> MessageViolationKindPage(
                    uiState = state,
                    onReportClick = onSendClicked,
                    onKindClick = onReportReasonClicked,
                    onTextClick = onReportTextInputChanged,
                )

                is ViolationState.Ready.Complete -> MessageViolationCompletePage(
                    partnerInfo = state.partnerInfo,
                    useFirstMessage = state.isReported,
                    onClickConfirm = onOpenReportPageClicked,
                    onClickSupport = onOpenWebPageClicked,
                    onClickLike = onHideClicked,
                    onConfirmSupport = onBlockClicked,
                )
            }
        }
        // Emitted after the animated pages, so the indicator is placed over whichever page is
        // showing rather than replacing it.
        if (uiState.isLoading) {
            BlockLoading()
        }
    }
}
