/*
 * Renders one step of a multi-step verification flow where the user supplies a date of birth,
 * showing a progress indicator, title, description, date field, optional error message, note and a
 * submit button. It holds no date itself: every shown value comes from DobInputState, and edits,
 * back navigation and submission leave only through the callbacks, so the caller must pass a new
 * state after onDobChange for the field to change. The only local state is focus handling for the
 * field. state.isValid gates both the submit button and whether the navigation click hands back
 * the date.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Every parameter has a default, so calling it with none gives a fresh DobInputState and callbacks
 * that do nothing.
 */
@Composable
fun IcChipVerificationDobInputScreen(
    modifier: Modifier = Modifier,
    onNavigationClick: (String?) -> Unit = {},
    onSubmitClick: (String) -> Unit = {},
    onDobChange: (String) -> Unit = {},
    state: DobInputState = DobInputState(),
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(
                title = null,
                onBackClick = {
                    // Only hand back the entered date of birth when it is valid
                    if (state.isValid) {
                        onNavigationClick(state.dob)
                    } else {
                        onNavigationClick(null)
                    }
                },
                icon = ImageVector.vectorResource(Drawables.topBarIcon),
            )
        },
    ) { innerPadding ->
        val focusManager = LocalFocusManager.current
        // The controller can be null when no software keyboard controller is available, which is
        // why onDone hides the keyboard with a safe call.
        val keyboard = LocalSoftwareKeyboardController.current
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .verticalScroll(rememberScrollState())
                    .screenContentModifier(),
                verticalArrangement = Arrangement.Top,
            ) {
                // The indicator is fixed at step 2 of 5 total and does not depend on state.
                val currentStep: Int = 2
                IcChipVerificationStepIndicator(
                    currentStep = currentStep,
                    totalSteps = 5,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                )
                // The title is capped at one line and cut with an ellipsis when too long.
                Text(
                    text = stringResource(StringResources2.dobInputTitle),
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title,
                )
                Text(
                    text = stringResource(StringResources2.dobInputDescription),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    style = AppTheme.typography.body,
                )
                // remember keeps the same FocusRequester across recompositions, so the instance
                // passed to the field is the one onDone later asks for focus.
                val focusRequester by remember { mutableStateOf(FocusRequester()) }
                var isFocused by remember { mutableStateOf(false) }
                Text(
                    text = stringResource(StringResources2.dobInputLabel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.label,
                )
                // The field is read-only with isError fixed to false, so errors are never shown on
                // the field itself but only by the message below it; edits go straight to
                // onDobChange. onDone requests focus first, then force-clears focus and hides the
                // keyboard.
                BirthDateInputField(
                    input = state.dob,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    isError = false,
                    placeholder = stringResource(StringResources2.dobInputPlaceholder),
                    horizontalAlignment = Alignment.Start,
                    onValueChange = onDobChange,
                    onDone = {
                        focusRequester.requestFocus()
                        focusManager.clearFocus(true)
                        keyboard?.hide()
                    },
                    focusRequester = focusRequester,
                    onFocusChanged = {
                        isFocused = it.isFocused
                    },
                )
                // A message appears only when hasError is true. ErrorState and AlertState then
                // render identically through the same component, while NoneState shows nothing
                // even when hasError is set.
                if (state.hasError) {
                    when (val errorState = state.errorState) {
                        is ErrorDisplayState.ErrorState -> InputVerificationErrorMessage(
                            errorMsg = errorState.errorMessage.asString(),
                            modifier = Modifier.fillMaxWidth(),
                        )
                        is ErrorDisplayState.AlertState -> InputVerificationErrorMessage(
                            errorMsg = errorState.errorMessage.asString(),
                            modifier = Modifier.fillMaxWidth(),
                        )
                        is ErrorDisplayState.NoneState -> Unit
                    }
                }
                NoticeText(
                    text = stringResource(StringResources2.dobInputNote),
                    modifier = Modifier.padding(top = 24.dp),
                )
                Spacer(
                    modifier = Modifier.weight(1f),
                )
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The button is enabled only while state.isValid, and the click sends the dob
                    // of the state this composition was built with.
                    PrimaryButton(
                        onClick = { onSubmitClick(state.dob) },
                        modifier = Modifier.padding(top = 40.dp, bottom = 8.dp),
                        enabled = state.isValid,
                        colors = PrimaryButtonDefaults.colors(),
                    ) {
                        Text(text = stringResource(StringResources3.submitButtonLabel))
                    }
                }
            }
        }
    }
}
