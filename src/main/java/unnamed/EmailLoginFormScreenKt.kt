/*
 * Draws the email login flow as one screen, where the state passed in picks both the top bar and
 * the page body: the email input page, the PIN entry page or the failure page. Every user action
 * is only forwarded to a callback, so the caller owns the state and moves it between pages. Page
 * changes animate through a transition keyed on mailState. A loading indicator is drawn over the
 * page while the state reports isEnabled.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import jp.garrator.android.pairs.account.ui.mail.EmailLoginFormComposables.topAppBarContent
import jp.garrator.android.pairs.account.ui.mail.FailedUiState
import jp.garrator.android.pairs.account.ui.mail.InputUiState
import jp.garrator.android.pairs.core.ui.compose.Loading
import jp.garrator.android.pairs.email.compose.EmailInputPageV2
import jp.garrator.android.pairs.email.compose.EmailPinCodePageV2

/*
 * 入力画面・PIN入力画面・エラー表示画面を描画するフォーム画面。
 */
@Composable
public fun EmailLoginFormScreen(
    uiState: EmailLoginUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = { },
    onEmailChanged: (String) -> Unit = { },
    onEmailSubmit: () -> Unit = { },
    onPinChanged: (String) -> Unit = { },
    onResendClick: () -> Unit = { },
    onRetryClick: () -> Unit = { },
    onChangeEmailClick: () -> Unit = { },
    onContactClick: () -> Unit = { },
) {
    // System back presses go to the same onBackClick as the failure page's back icon, so both
    // paths share one handler.
    BackHandler { onBackClick() }
    // The top bar reads uiState directly and swaps at once, while the body goes through the
    // transition below. Because contentKey is mailState, a new uiState with the same mailState
    // updates the page in place with no slide. When the target's mailState.isBackward is true, the
    // new page slides in from the left and the old one leaves to the right; otherwise the
    // directions are reversed, each with a fade.
    Scaffold(
        modifier = modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        topBar = {
            when (uiState) {
                is FailedUiState -> NavigationTopBar(null, onBackClick = onBackClick)

                is InputUiState,
                is PinCodeUiState,
                -> TopAppBar(
                    backgroundColor = AppTheme.colors.background,
                    elevation = 0.dp,
                ) {
                    // The input and PIN pages get a flat bar in the background color with no back
                    // icon here; only the failure page gets one.
                    topAppBarContent()
                }
            }
        },
    ) { paddingValues ->
        updateTransition(targetState = uiState, label = null).AnimatedContent(
            modifier = Modifier.padding(paddingValues),
            transitionSpec = {
                if (targetState.mailState.isBackward) {
                    (slideInHorizontally { width -> -width } + fadeIn())
                        .togetherWith(slideOutHorizontally { width -> width } + fadeOut())
                } else {
                    (slideInHorizontally { width -> width } + fadeIn())
                        .togetherWith(slideOutHorizontally { width -> -width } + fadeOut())
                }.using(SizeTransform(false))
            },
            contentKey = { it.mailState },
        ) { state ->
            when (state) {
                is InputUiState -> Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    EmailGradientIcon()
                    Spacer(modifier = Modifier.height(8.dp))
                    // Next ignores its argument and only calls onEmailSubmit, so the caller
                    // submits the email it already holds.
                    EmailInputPageV2(
                        isInputEnabled = state.isEnabled,
                        isSubmitEnabled = state.isEnabledButton,
                        isLogin = true,
                        text = state.email,
                        onTextChange = onEmailChanged,
                        onSubmit = { _ -> onEmailSubmit() },
                    )
                }

                is PinCodeUiState -> Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    EmailGradientIcon()
                    Spacer(modifier = Modifier.height(8.dp))
                    EmailPinCodePageV2(
                        showError = state.isError,
                        onPinChange = onPinChanged,
                        onResendClick = onResendClick,
                    )
                }

                is FailedUiState -> EmailFailedPage(
                    email = state.email,
                    changeEmailAction = onChangeEmailClick,
                    manualConfirmAction = onRetryClick,
                    openEmailAction = onContactClick,
                )
            }
        }
        // Drawn after the animated body, so the indicator sits on top of the page.
        if (uiState.isEnabled) {
            Loading()
        }
    }
}
