/*
 * Compose screen that shows either a failure page or a question page, picked by
 * uiState.transitionState. It animates between the two pages with horizontal slides combined with
 * fades, and shows a loading indicator while uiState.isLoading is true. Every callback defaults to
 * a no-op and uiState defaults to a new instance, so the screen can be called with no arguments.
 * The callbacks are routed to the page that is showing.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.ui.compose.Loading
import jp.garrator.android.pairs.account.ui.ato.PreventAccountTakeoverQuestionPage
import jp.garrator.android.pairs.account.ui.ato.PreventAccountTakeoverUiState
import jp.garrator.android.pairs.account.ui.ato.TransitionState
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

@Composable
fun PreventAccountTakeoverScreen(
    modifier: Modifier = Modifier,
    uiState: PreventAccountTakeoverUiState = PreventAccountTakeoverUiState(),
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onGenderSelected: (Gender) -> Unit = {},
    onEmailChanged: (String) -> Unit = {},
    onDeepLinkClick: () -> Unit = {},
    onSubmitClick: () -> Unit = {},
) {
    Scaffold(modifier.fillMaxSize()) { paddingValues ->
        val transitionState = updateTransition(targetState = uiState.transition, label = null)
        transitionState.AnimatedContent(
            modifier = Modifier.padding(paddingValues),
            transitionSpec = {
                if (targetState.isBackward) {
                    (slideInHorizontally(initialOffsetX = { width -> -width }) + fadeIn()) togetherWith
                        (slideOutHorizontally(targetOffsetX = { width -> width }) + fadeOut()) using
                        SizeTransform(clip = false)
                } else {
                    (slideInHorizontally(initialOffsetX = { width -> width }) + fadeIn()) togetherWith
                        (slideOutHorizontally(targetOffsetX = { width -> -width }) + fadeOut()) using
                        SizeTransform(clip = false)
                }
            },
        ) { state ->
            when (state) {
                is TransitionState.Failed -> {
                    // The failure page's only action reuses onBackClick.
                    FailedPage(
                        onClick = onBackClick,
                    )
                }
                is TransitionState.Question -> {
                    // The question page receives the whole uiState, not only the transition state,
                    // so it reads its own fields from there.
                    PreventAccountTakeoverQuestionPage(
                        uiState = uiState,
                        onGenderChange = onGenderSelected,
                        onBirthdayChange = onEmailChanged,
                        onSubmit = onSubmitClick,
                        onResidenceSelect = onDeepLinkClick,
                        onBack = onBackClick,
                    )
                }
            }
        }
        // The indicator is emitted after the animated page inside the same Scaffold content, so
        // the page stays composed underneath while loading.
        if (uiState.isLoading) {
            Loading()
        }
    }
}
