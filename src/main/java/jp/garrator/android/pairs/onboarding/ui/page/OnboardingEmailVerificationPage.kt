/*
 * The wizard's e-mail pages for a user who signed up another way, picked by the state's kind: the
 * address (SubmittingState: EmailInputPageV2, whose button sends a PIN), the PIN mailed to it
 * (LoadingState: EmailPinCodePageV2, whose link tells that no mail came), the page for a mail that did
 * not arrive (FailedState: EmailFailedPage, fix the address, send again, ask the support) and the
 * opt-ins (ErrorState: EmailOptInPage and "next"). Every action goes to a callback. Written from
 * OnboardingPage's call, with the e-mail pages that the e-mail login and registration show.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.email.compose.EmailInputPageV2
import jp.garrator.android.pairs.email.compose.EmailPinCodePageV2
import unnamed.EmailFailedPage
import unnamed.EmailOptInPage
import unnamed.OnboardingRegisterEmailComposables
import unnamed.OnboardingRegisterEmailUiState
import unnamed.PrimaryButton

@Composable
fun OnboardingEmailVerificationPage(
    uiState: OnboardingRegisterEmailUiState,
    modifier: Modifier = Modifier,
    onEmailTextChange: (String) -> Unit,
    onSendEmailClick: (Boolean) -> Unit,
    onInputPinCodeComplete: (String) -> Unit,
    onNoReceivePinCodeClick: () -> Unit,
    onFixEmailClick: () -> Unit,
    onResendEmailClick: () -> Unit,
    onInquiryForRegisterEmailClick: () -> Unit,
    onOptInNextClick: () -> Unit,
) = Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
    when (uiState) {
        // The page's submit says whether the address is to be sent (true: a PIN is mailed to it).
        is OnboardingRegisterEmailUiState.SubmittingState -> EmailInputPageV2(
            isInputEnabled = uiState.isSubmitting,
            isSubmitEnabled = uiState.email.isNotBlank() && !uiState.isSubmitting,
            text = uiState.email,
            onTextChange = onEmailTextChange,
            onSubmit = { onSendEmailClick(true) },
        )

        // The view model sets isLoading when the PIN was refused.
        is OnboardingRegisterEmailUiState.LoadingState -> EmailPinCodePageV2(
            showError = uiState.isLoading,
            onPinChange = onInputPinCodeComplete,
            onResendClick = onNoReceivePinCodeClick,
        )

        is OnboardingRegisterEmailUiState.FailedState -> EmailFailedPage(
            email = uiState.email,
            changeEmailAction = onFixEmailClick,
            manualConfirmAction = onResendEmailClick,
            openEmailAction = onInquiryForRegisterEmailClick,
        )

        is OnboardingRegisterEmailUiState.ErrorState -> Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            EmailOptInPage(uiState.profileDetails)
            Spacer(Modifier.height(24.dp))
            PrimaryButton(onClick = onOptInNextClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
                OnboardingRegisterEmailComposables.primaryButtonLabel(this)
            }
        }
    }
}
