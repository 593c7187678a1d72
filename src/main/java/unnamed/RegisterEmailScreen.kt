/*
 * The e-mail registration screen (RegisterEmailActivity): the state's step picks the page. Welcome
 * (why an address is asked for, "next", a help link), the address (EmailInputPageV2), the PIN
 * (EmailPinCodePageV2, whose link tells that no mail came), the opt-ins (EmailOptInPage and
 * "next") and the page for a mail that did not arrive (EmailFailedPage: fix the address, send
 * again, ask the support). Every action goes to a callback; a loading indicator lies over the page
 * while a request is under way. Written from its callers (the activity's RegisterEmailContent and
 * RegisterEmailScreenLambdas, whose slots give the top bar, the title and the buttons' label).
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.Loading
import jp.garrator.android.pairs.email.compose.EmailInputPageV2
import jp.garrator.android.pairs.email.compose.EmailPinCodePageV2
import jp.garrator.android.pairs.email.ui.PinCodeUiState
import jp.garrator.android.pairs.email.ui.RegisterEmailScreenLambdas
import jp.garrator.android.pairs.email.ui.WelcomeUiState

@Composable
fun RegisterEmailScreen(
    uiState: TransitionUiState,
    modifier: Modifier = Modifier,
    onNextClicked: () -> Unit = {},
    onHelpClicked: () -> Unit = {},
    onEmailTextChanged: (String) -> Unit = {},
    onSendClicked: () -> Unit = {},
    onInputCompleted: (String) -> Unit = {},
    onResendClicked: () -> Unit = {},
    onFixEmailClicked: () -> Unit = {},
    onInquiryClicked: () -> Unit = {},
    onNoReceiveClicked: () -> Unit = {},
    onOptInNextClicked: () -> Unit = {},
) = Box(modifier.fillMaxSize()) {
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth()) { RegisterEmailScreenLambdas.topAppBarLambda(this) }
        Row { RegisterEmailScreenLambdas.titleLambda(this) }
        when (uiState) {
            is WelcomeUiState -> Column(
                Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                EmailGradientIcon()
                Text(stringResource(R.string.email_welcome_illustration_description), textAlign = TextAlign.Center)
                PrimaryButton(onClick = onNextClicked, modifier = Modifier.fillMaxWidth(), enabled = !uiState.isLoading) {
                    RegisterEmailScreenLambdas.primaryButtonLambda(this)
                }
                TextButton(onClick = onHelpClicked) { Text(stringResource(StringIds.common_helpTitle)) }
            }

            is InputUiState -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                EmailGradientIcon()
                Spacer(Modifier.height(8.dp))
                EmailInputPageV2(
                    // As the e-mail login passes it: the page disables its field while this is true.
                    isInputEnabled = uiState.isLoading,
                    isSubmitEnabled = uiState.isValidEmail && !uiState.isLoading,
                    text = uiState.email,
                    onTextChange = onEmailTextChanged,
                    onSubmit = { _ -> onSendClicked() },
                )
            }

            is PinCodeUiState -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                EmailGradientIcon()
                Spacer(Modifier.height(8.dp))
                EmailPinCodePageV2(showError = uiState.isError, onPinChange = onInputCompleted, onResendClick = onNoReceiveClicked)
            }

            is OptInUiState -> Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                EmailOptInPage(uiState.profileDetails)
                Spacer(Modifier.height(24.dp))
                PrimaryButton(
                    onClick = onOptInNextClicked,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    enabled = !uiState.isLoading,
                ) { RegisterEmailScreenLambdas.primaryButtonLambda(this) }
            }

            is FailedUiState -> EmailFailedPage(
                email = uiState.email,
                changeEmailAction = onFixEmailClicked,
                manualConfirmAction = onResendClicked,
                openEmailAction = onInquiryClicked,
            )
        }
    }
    if (uiState.isLoading) {
        Loading()
    }
}
