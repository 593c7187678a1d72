/*
 * Renders the single-verification guide as a scrolling column inside a Scaffold: a header, a
 * description, an FAQ button, a divider, a logo, an optional masking section and a full-width next
 * button. Input comes only from the ui state and the snackbar flag. Every tap goes out through a
 * callback, so the screen keeps no state of its own beyond scaffold and scroll state. While the
 * flag is true, a one-shot effect shows a permission-denied snackbar, forwards an action tap, and
 * then reports back to the caller.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.committed_option.single_verification.presentation.component.GuideHeader
import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.GuideDescriptionText
import unnamed.PrimaryButton
import unnamed.SecondaryButton
import unnamed.SingleVerificationGuideUiState
import unnamed.Strings
import unnamed.TextPrimary
import unnamed.TrustELogo
import unnamed.guideDescriptionStyle

@Composable
internal fun SingleVerificationGuideScreen(
    uiState: SingleVerificationGuideUiState,
    isSnackBarVisible: Boolean,
    onClickNextButton: () -> Unit,
    onClickFaqButton: () -> Unit,
    onClickTrustELogo: () -> Unit,
    onPermissionDeniedSnackBarShow: () -> Unit,
    onPermissionDeniedSnackBarActionPerform: () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    // Both snackbar callbacks are wrapped with rememberUpdatedState because the effect below is
    // not restarted on recomposition. Without the wrapper, it would call the lambdas it captured
    // when it started rather than the newest ones passed in.
    val latestOnPermissionDeniedSnackBarShow by rememberUpdatedState(onPermissionDeniedSnackBarShow)
    val latestOnPermissionDeniedSnackBarActionPerform by rememberUpdatedState(onPermissionDeniedSnackBarActionPerform)

    Scaffold(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(hostState = it) },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(
                    state = rememberScrollState(),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            GuideHeader()

            Spacer(modifier = Modifier.height(164.dp))

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GuideDescriptionText(
                    text = stringResource(Strings.guideDescription),
                    style = guideDescriptionStyle(),
                )

                Spacer(modifier = Modifier.height(20.dp))

                SecondaryButton(
                    onClick = onClickFaqButton,
                ) {
                    Text(text = stringResource(Strings.faqButtonLabel))
                }

                Spacer(modifier = Modifier.height(40.dp))

                Divider(
                    color = Color.Black.copy(alpha = 0.16f),
                    thickness = 0.5.dp,
                )

                Spacer(modifier = Modifier.height(32.dp))

                TrustELogo(onClick = onClickTrustELogo)

                // Both branches keep a similar gap before the next button: 24 dp, then the
                // section, then 36 dp when the section is visible, or a flat 40 dp when it is not.
                if (uiState.maskingMessageVisible) {
                    Spacer(modifier = Modifier.height(24.dp))

                    MaskingSection()

                    Spacer(modifier = Modifier.height(36.dp))
                } else {
                    Spacer(modifier = Modifier.height(40.dp))
                }

                PrimaryButton(
                    onClick = onClickNextButton,
                    modifier = Modifier.fillMaxWidth(),
                    colors = AppButtonDefaults.primaryColors(),
                ) {
                    Text(text = stringResource(Strings.nextButtonLabel))
                }
            }

            Spacer(modifier = Modifier.height(36.dp))
        }

        if (isSnackBarVisible) {
            // The strings are resolved here in composition because stringResource is composable
            // and cannot be called inside the coroutine.
            val message = stringResource(Strings.permissionDeniedMessage)
            val actionLabel = stringResource(Strings.permissionDeniedAction)

            // The key is the same host state object for the scaffold's lifetime, so the effect
            // starts once each time the flag turns true. If the flag turns false first, the effect
            // leaves composition and its coroutine is cancelled.
            LaunchedEffect(scaffoldState.snackbarHostState) {
                // This call suspends until the snackbar is dismissed or its action is tapped.
                val result = scaffoldState.snackbarHostState.showSnackbar(
                    message = message,
                    actionLabel = actionLabel,
                )
                when (result) {
                    SnackbarResult.Dismissed -> Unit
                    SnackbarResult.ActionPerformed -> latestOnPermissionDeniedSnackBarActionPerform()
                }
                // This runs after either result, once the snackbar has closed, so its name does
                // not match its timing. If the coroutine is cancelled before then, it is never
                // called.
                latestOnPermissionDeniedSnackBarShow()
            }
        }
    }
}

@Composable
private fun MaskingSection() {
    // fillMaxWidth combined with the Column's default start alignment places the title and
    // description at the left edge, even though the parent column centers its children.
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(Strings.maskingSectionTitle),
            style = AppTheme.typography.title,
        )

        Text(
            text = stringResource(Strings.maskingSectionDescription),
            color = TextPrimary.copy(alpha = 0.7f),
            style = AppTheme.typography.body,
        )
    }
}
