/*
 * Shows the user violation flow inside a Scaffold with rounded top corners, switching between the
 * category, question and completion screens as the view model's uiState changes. Each screen
 * reports taps and text edits back to the view model, and the state it produces next drives the
 * following slide-and-fade transition. The Loading and Initial states show no screen content, and
 * a loading indicator is drawn on top whenever the current state reports isLoading.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.BlockLoading
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationViewModel
import jp.garrator.android.pairs.profile.presentation.violation.screens.UserViolationCategoryScreen
import jp.garrator.android.pairs.profile.presentation.violation.screens.UserViolationQuestionScreen

/**
 * Needs the view model's uiState to be a LiveData of ViewState; the modifier applies to the outer
 * Scaffold, so callers size and place the whole surface through it.
 */
@Composable
fun UserViolationScreen(
    viewModel: UserViolationViewModel,
    modifier: Modifier = Modifier,
) {
    // Initial is used until the LiveData first emits, and Initial renders nothing; each later
    // emission recomposes with the new state.
    val uiState = viewModel.uiState.observeAsState(UserViolationViewModel.ViewState.Initial).value

    // The interop connection passes nested scroll deltas from this Compose content to an enclosing
    // View-based nested scrolling parent, so a containing view can react to scrolls here.
    Scaffold(
        modifier =
            modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 24.dp,
                        topEnd = 24.dp,
                    ),
                ).nestedScroll(rememberNestedScrollInteropConnection()),
        topBar = UserViolationScreenSingletons.topBar,
    ) { innerPadding ->
        val animatedContentState = uiState

        // contentKey compares only the transition field, so a new state with an equal transition
        // updates the shown screen without animating, while a different transition starts a slide.
        // Forward moves bring the new screen in from the right at an offset of its full width, for
        // example 1080 px, while the old screen leaves to -1080 px; backward moves mirror this.
        // clip = false lets sliding content draw outside the bounds while the size changes.
        updateTransition(targetState = animatedContentState, label = null).AnimatedContent(
            modifier =
                Modifier.padding(innerPadding),
            // Slide direction depends on whether the transition goes backward
            transitionSpec = {
                if (targetState.transition.isBackward) {
                    (
                        slideInHorizontally { -it }
                            .plus(fadeIn())
                            .togetherWith(
                                slideOutHorizontally { it }.plus(fadeOut()),
                            )
                    ).using(
                        SizeTransform(clip = false),
                    )
                } else {
                    (
                        slideInHorizontally { it }
                            .plus(fadeIn())
                            .togetherWith(
                                slideOutHorizontally { -it }.plus(fadeOut()),
                            )
                    ).using(
                        SizeTransform(clip = false),
                    )
                }
            },
            contentKey = { it.transition },
        ) { contentState ->
            when (contentState) {
                is UserViolationViewModel.ViewState.ContentState.Loading,
                UserViolationViewModel.ViewState.Initial,
                -> Unit

                is UserViolationViewModel.ViewState.ContentState.Category ->
                    UserViolationCategoryScreen(
                        state = contentState,
                        onClick = { viewModel.selectCategory(it) },
                    )

                is UserViolationViewModel.ViewState.ContentState.Question ->
                    UserViolationQuestionScreen(
                        state = contentState,
                        onAnswerWithIdClick = { viewModel.selectQuestion(it) },
                        onAnswerWithTextClick = { viewModel.goBack() },
                        onChangeText = { viewModel.onAnswerTextChanged(it) },
                    )

                is UserViolationViewModel.ViewState.ContentState.Complete ->
                    UserViolationCompleteScreen(
                        state = contentState,
                        onConsultationAndReportClick = { viewModel.openSafetyCenterContacts() },
                        onHideClick = { viewModel.openHide() },
                        onBlockClick = { viewModel.openBlock() },
                    )
            }
        }

        // Reads the latest uiState rather than the animating one, and is emitted after
        // AnimatedContent so the indicator draws over whichever screen is shown or mid-animation.
        if (animatedContentState.isLoading) {
            BlockLoading()
        }
    }
}
