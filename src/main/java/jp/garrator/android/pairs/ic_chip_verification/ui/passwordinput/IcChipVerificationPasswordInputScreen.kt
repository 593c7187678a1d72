/*
 * Renders the password entry step of the chip verification flow as a stateless screen. Everything
 * shown comes from the passed UI state, and every user action goes out through a callback, so the
 * caller owns the password, its validation and the handling of submit and forgot-password. Text
 * edits and keyboard actions leave through onPasswordChange and onImeAction, and the screen only
 * reads back the resulting state to decide whether submitting is allowed. A localized description
 * is split around a localized bold phrase to emphasize it, and it falls back to plain text when
 * the phrase is not found.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.passwordinput

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.Box
import unnamed.ButtonDefaults
import unnamed.ButtonSize
import unnamed.IcChipVerificationStepIndicator
import unnamed.IconResources
import unnamed.NavigationTopBar
import unnamed.StringResources
import unnamed.screenContentModifier

/**
 * Screen for entering the chip verification password.
 *
 * @param modifier    Modifier for the screen
 * @param uiState     UI state
 * @param onBackClick Callback when the back button is clicked
 * @param onSubmitPassword Callback invoked when the password should be submitted
 * @param onForgotPasswordClick Callback when the forgot password link is clicked
 * @param onImeAction Callback when the IME (soft keyboard) action is triggered on the input field
 * @param onPasswordChange Callback invoked when the password input changes
 */
@Composable
fun IcChipVerificationPasswordInputScreen(
    modifier: Modifier = Modifier,
    uiState: IcChipVerificationPasswordInputUiState = IcChipVerificationPasswordInputUiState(),
    onBackClick: () -> Unit = {},
    onSubmitPassword: (CharArray) -> Unit = {},
    onForgotPasswordClick: (String?) -> Unit = {},
    onImeAction: () -> Unit = {},
    onPasswordChange: (String) -> Unit = {},
) {
    // System back presses are always intercepted and sent to onBackClick, the same callback the
    // top bar's back icon uses, so both ways out run the same caller logic.
    BackHandler(enabled = true) { onBackClick() }

    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(
                icon = ImageVector.vectorResource(id = IconResources.back),
                onBackClick = onBackClick,
                title = null
            )
        }
    ) { innerPadding ->
        val description = stringResource(StringResources.IcChipVerificationClassicVerifyPasswordDescription)
        // The bold phrase must appear verbatim inside the description string for the emphasis to
        // apply.
        val boldPart = stringResource(StringResources.classicVerifyPasswordBoldPart)
        // Splits the description around the bold part; null when it does not split into at least two parts
        val descriptionParts = remember {
            // For example, the description "Enter the password you set" with the bold part "the
            // password" splits into "Enter " and " you set", giving Triple("Enter ", "the
            // password", " you set"). If the phrase is absent, split returns one element and the
            // result is null. The split runs once and is remembered without keys.
            description.split(boldPart)
                .takeIf { it.size >= 2 }
                ?.let { Triple(it[0], boldPart, it[1]) }
        }
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // The content scrolls vertically, so the input and the buttons can still be reached
            // when they don't fit the available height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .verticalScroll(rememberScrollState())
                    .screenContentModifier(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The step position is fixed, so this screen is always shown as step 1 of 5.
                IcChipVerificationStepIndicator(
                    currentStep = 1,
                    totalSteps = 5,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)
                )

                Text(
                    text = stringResource(StringResources.IcChipVerificationClassicVerifyPasswordTitle),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleLarge
                )

                // Description with bold part using AnnotatedString
                if (descriptionParts == null) {
                    // This is the fallback when the bold phrase could not be found, so the full
                    // description is still shown without styling.
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    Text(
                        text = buildAnnotatedString {
                            // All three segments use bodyMedium and only the middle one adds bold
                            // weight, so the text reads as one paragraph.
                            withStyle(style = MaterialTheme.typography.bodyMedium.toSpanStyle()) {
                                append(descriptionParts.first)
                            }
                            withStyle(
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.Bold
                                ).toSpanStyle()
                            ) {
                                append(descriptionParts.second)
                            }
                            withStyle(style = MaterialTheme.typography.bodyMedium.toSpanStyle()) {
                                append(descriptionParts.third)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    )
                }

                // The field is controlled: it displays uiState.password and its visibility, and
                // edits reach the caller through onPasswordChange rather than changing anything
                // here. Whether the field is drawn as an error comes from
                // showPasswordValidationError, which is separate from the error value itself.
                PasswordInputTextField(
                    password = uiState.password,
                    passwordVisible = uiState.isPasswordVisible,
                    passwordValidationError = uiState.errorState,
                    isError = uiState.shouldShowError,
                    onPasswordChange = onPasswordChange,
                    onImeAction = onImeAction,
                )

                // Password guidance
                PasswordGuidance(
                    text = stringResource(
                        StringResources.IcChipVerificationClassicPasswordGuidance
                    )
                )

                // The weight takes up the remaining column height and pushes the buttons below it
                // toward the bottom when the content is short.
                Spacer(modifier = Modifier.weight(1f))

                // Submitting is valid only when validation reports NoError and the password is not
                // empty. For example, an empty password with NoError still yields false.
                val isInputValid =
                    uiState.errorState == PasswordValidationError.NoError && uiState.password.isNotEmpty()

                run {
                    // The click passes the current uiState.password to the caller unchanged, and
                    // isInputValid is passed in alongside it.
                    SubmitButton(
                        colors = ButtonDefaults.primaryButtonColors(),
                        onClick = { onSubmitPassword(uiState.password) },
                        isInputValid = isInputValid,
                        size = ButtonSize.Large,
                    )
                }
                // The link shows only once the master data gives a forgot-password page.
                if (uiState.forgotPasswordUrl != null) Box(
                    modifier = Modifier
                        .padding(vertical = 8.dp),
                ) {
                    // The URL, which may be null, is forwarded unchanged, and the caller decides
                    // what to do with it.
                    TextActionButton(
                        onClick = { onForgotPasswordClick(uiState.forgotPasswordUrl) },
                        colors = ButtonDefaults.textButtonColors(),
                        size = ButtonSize.Small,
                    )
                }
            }
        }
    }
}
