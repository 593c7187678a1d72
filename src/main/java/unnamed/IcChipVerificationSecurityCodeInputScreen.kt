/*
 * Renders the security-code step of IC chip verification as a scrollable form with a title, a
 * description, an image, a four-character input field, validation errors, a notice and a submit
 * button. All content comes from the passed uiState, and the only state the screen keeps itself is
 * focus bookkeeping. Edits go out through onChange, the submit tap through onSubmit, and the top
 * bar's navigation tap through onInput. The field shows only uiState.securityCode, so the caller
 * must write each onChange value back into the state or typing will appear to do nothing.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Every callback defaults to a no-op and uiState to a default instance, so the screen can be
 * composed with no arguments at all.
 */
@Composable
fun IcChipVerificationSecurityCodeInputScreen(
    modifier: Modifier = Modifier,
    onInput: (String?) -> Unit = {},
    onSubmit: (String) -> Unit = {},
    onChange: (String) -> Unit = {},
    uiState: IcChipVerificationSecurityCodeInputUiState = IcChipVerificationSecurityCodeInputUiState(),
) {
    // The navigation icon's tap passes the current code to onInput only while canProceedToNextStep
    // is true and passes null otherwise, so the receiver can tell a usable code from an incomplete
    // one.
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(
                null,
                onBackClick = { if (uiState.canProceedToNextStep) onInput(uiState.securityCode) else onInput(null) },
                icon = ImageVector.vectorResource(id = IconResources.navigationIcon)
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Padding is applied before verticalScroll, so the 24dp and 16dp margins stay fixed
            // around the scroll area while its content moves; insetsPadding comes after the scroll
            // and applies inside it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .verticalScroll(rememberScrollState())
                    .screenContentModifier(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                IcChipVerificationStepIndicator(
                    4,
                    5,
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                )
                // These are read here so that onDone below can drop focus and hide the keyboard;
                // the keyboard controller can be null, which is why it is called with a safe call.
                val focusManager = LocalFocusManager.current
                val keyboardController = LocalSoftwareKeyboardController.current
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = StringIds.securityCodeInputTitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title,
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    text = stringResource(id = StringIds.securityCodeInputDescription),
                    style = AppTheme.typography.body,
                )
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 24.dp),
                    painter = painterResource(id = ImageResources.securityCodeInputImage),
                    contentDescription = stringResource(id = StringIds.securityCodeInputTitle),
                    contentScale = ContentScale.FillWidth,
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    text = stringResource(id = StringIds.securityCodeInputGuide),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.caption,
                )
                // The FocusRequester is remembered so that one instance stays attached to the
                // field across recompositions, and the focus flag is updated from the field's
                // focus callback.
                val securityCodeFocusRequester by remember { mutableStateOf(FocusRequester()) }
                var isSecurityCodeFocused by remember { mutableStateOf(false) }
                // maxLength limits the input to 4 characters. onDone frees the requester, clears
                // focus with force = true so that the focused node cannot keep it, and then hides
                // the keyboard.
                InputFieldContent(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    value = uiState.securityCode,
                    onValueChange = onChange,
                    label = stringResource(id = StringIds.securityCodeInputHint),
                    maxLength = 4,
                    horizontalAlignment = Alignment.Start,
                    onDone = {
                        securityCodeFocusRequester.freeFocus()
                        focusManager.clearFocus(force = true)
                        keyboardController?.hide()
                    },
                    focusRequester = securityCodeFocusRequester,
                    onFocusChanged = { isSecurityCodeFocused = it.isFocused },
                    isEnabled = true,
                )
                // Errors appear only when isValidationErrorVisible is true; while it is false,
                // even an Invalid or Failed result shows nothing.
                if (uiState.canShowErrorMessage) {
                    // A warning and an error both render their own message in the same
                    // InputVerificationErrorMessage, and a passing code adds nothing below the field.
                    when (val errorMessage = uiState.securityCodeValidationError) {
                        is ViewState.WarningState -> {
                            InputVerificationErrorMessage(
                                modifier = Modifier.fillMaxWidth(),
                                errorMsg = errorMessage.errorMessage.asString(),
                            )
                        }
                        is ViewState.ErrorState -> {
                            InputVerificationErrorMessage(
                                modifier = Modifier.fillMaxWidth(),
                                errorMsg = errorMessage.errorMessage.asString(),
                            )
                        }
                        else -> {}
                    }
                }
                NoticeText(
                    modifier = Modifier.padding(top = 24.dp),
                    text = stringResource(id = StringIds.securityCodeInputNotice),
                )
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The button passes the current uiState.securityCode, and because it is
                    // disabled while canProceedToNextStep is false, onSubmit only fires when the
                    // state allows proceeding.
                    PrimaryButton(
                        onClick = { onSubmit(uiState.securityCode) },
                        modifier = Modifier.padding(top = 40.dp, bottom = 8.dp),
                        enabled = uiState.canProceedToNextStep,
                    ) {
                        Text(text = stringResource(id = StringIds.securityCodeInputSubmit))
                    }
                }
            }
        }
    }
}
