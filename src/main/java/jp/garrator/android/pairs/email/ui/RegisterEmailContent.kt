/*
 * RegisterEmailActivity's content: the screen (RegisterEmailScreen) for the view model's current
 * state, read from the State that the activity collects, so that each new state recomposes it.
 * Written from the activity's call.
 */
package jp.garrator.android.pairs.email.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import unnamed.RegisterEmailScreen
import unnamed.TransitionUiState

@Composable
fun RegisterEmailContent(
    uiModelState: State<TransitionUiState>,
    onNextClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onEmailTextChanged: (String) -> Unit,
    onSendClicked: () -> Unit,
    onInputCompleted: (String) -> Unit,
    onResendClicked: () -> Unit,
    onFixEmailClicked: () -> Unit,
    onInquiryClicked: () -> Unit,
    onNoReceiveClicked: () -> Unit,
    onOptInNextClicked: () -> Unit,
) = RegisterEmailScreen(
    uiState = uiModelState.value,
    modifier = Modifier.fillMaxSize().safeDrawingPadding(),
    onNextClicked = onNextClicked,
    onHelpClicked = onHelpClicked,
    onEmailTextChanged = onEmailTextChanged,
    onSendClicked = onSendClicked,
    onInputCompleted = onInputCompleted,
    onResendClicked = onResendClicked,
    onFixEmailClicked = onFixEmailClicked,
    onInquiryClicked = onInquiryClicked,
    onNoReceiveClicked = onNoReceiveClicked,
    onOptInNextClicked = onOptInNextClicked,
)
