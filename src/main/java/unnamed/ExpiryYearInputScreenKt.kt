/*
 * Shows one step of a chip verification flow in which the user types a year into a four-cell
 * field, with a step indicator, explanatory text, a passport illustration, an example format, an
 * optional error message, a notice and a confirm button. All input state is hoisted: the screen
 * reads the value, validity, error and error visibility from ExpiryYearInputState and sends every
 * edit out through onInputChange. For the screen to change, the caller must build a new state and
 * pass it back in. Validity drives both ways out of the screen: the confirm button is enabled only
 * when the state is valid, and going back passes the value only when it is valid.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The field's displayed text always comes from state.value, so typed characters reach the screen
 * only after the caller turns onInputChange into a new state and recomposes with it. Both
 * callbacks default to no-ops, so a caller that passes only state gets a screen whose field, back
 * button and confirm button have no effect outside it.
 */
@Composable
fun IcChipVerificationExpiryYearInputScreen(
    modifier: Modifier = Modifier,
    onBack: (String?) -> Unit = {},
    onDone: (String) -> Unit = {},
    onInputChange: (String) -> Unit = {},
    state: ExpiryYearInputState = ExpiryYearInputState()
) {
    // remember keeps one FocusRequester across recompositions. The instance attached to the input
    // field is therefore the same one onKeyboardDone calls requestFocus on; creating a new one on
    // each recomposition would leave that call pointing at a requester no field is attached to.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    // Remembered so the last focus state reported by the input field's onFocusChanged callback
    // survives recomposition.
    var focused by remember { mutableStateOf(false) }
    val focusManager: FocusManager = LocalFocusManager.current
    // The keyboard controller can be null, so the keyboard-done handler hides the keyboard through
    // a safe call and does nothing if no controller is available.
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    // The top bar's padding comes back as paddingValues, and the main Box applies it first so the
    // content does not sit under the navigation bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(
                onBackClick = {
                    when {
                        // Validity decides what the back action reports. If the state is valid
                        // with value "2030", onBack receives "2030". If the state is not valid,
                        // onBack receives null even though some text has been typed, so a partial
                        // entry is never passed back.
                        state.isValid -> onBack.invoke(state.value)
                        else -> onBack.invoke(null)
                    }
                },
                icon = ImageVector.vectorResource(R.drawable.ic_top_bar_navigation),
                title = null
            )
        }
    ) { paddingValues: PaddingValues ->
        //Main Box
        Box(
            Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {

            //Content Column
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = 16.dp, horizontal = 24.dp)
                    .verticalScroll(
                        rememberScrollState()
                    )
                    .screenContentModifier(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The step position is fixed here: this screen always shows as step 3 of 5,
                // whatever state it receives.
                IcChipVerificationStepIndicator(
                    currentStep = 3,
                    totalSteps = 5,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.ic_chip_expiry_year_input_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.heading
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    text = stringResource(id = R.string.ic_chip_expiry_year_input_description),
                    style = AppTheme.typography.body
                )
                // The image reuses the title string as its content description, so accessibility
                // services read the screen title for the illustration.
                Image(
                    painter = painterResource(id = R.drawable.passport),
                    contentDescription = stringResource(id = R.string.ic_chip_expiry_year_input_title),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 24.dp),
                    contentScale = ContentScale.FillWidth
                )
                // The example format and the default example sit on one line. Both use
                // wrapContentWidth and different body styles, so each text takes only the width it
                // needs.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.ic_chip_expiry_year_input_example_format),
                        modifier = Modifier.wrapContentWidth(),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typography.bodyMedium
                    )
                    Text(
                        text = stringResource(id = R.string.ic_chip_expiry_year_input_example_default),
                        modifier = Modifier.wrapContentWidth(),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typography.bodySmall
                    )
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    text = stringResource(id = R.string.ic_chip_expiry_year_input_label),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.label
                )

                //region Input field
                InputFieldContent(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    onValueChange = onInputChange,
                    maxLength = 4,
                    isError = state.showError && !state.isValid,
                    value = state.value,
                    label = stringResource(id = R.string.ic_chip_expiry_year_input_number_field_title),
                    horizontalAlignment = Alignment.Start,
                    focusRequester = focusRequester,
                    onDone = {
                        focusRequester.requestFocus()
                        focusManager.clearFocus(force = true)
                        keyboardController?.hide()
                    },
                    onFocusChanged = {
                        focused = it.isFocused
                    }
                )
                //endregion

                //region Error
                if (state.showError) {
                    // Error output needs both conditions: showError must be true, and the error
                    // must not be Empty. With showError true and ErrorState.Empty, nothing is
                    // drawn below the field.
                    when (val errorState: CardValidationResult = state.error) {
                        is CardValidationResult.EmptyResult -> {
                            // Nothing to show
                        }

                        is CardValidationResult.ShortResult -> {
                            // asString() resolves the message inside composition, so the text
                            // follows the current configuration, such as the locale, on
                            // recomposition.
                            InputVerificationErrorMessage(
                                errorMsg = errorState.errorMessage.asString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                            )
                        }

                        is CardValidationResult.InvalidResult -> {
                            // This default error variant is drawn exactly like ErrorWithMessage.
                            // The two cases differ only in which state type produced them.
                            InputVerificationErrorMessage(
                                errorMsg = errorState.errorMessage.asString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                            )
                        }
                    }
                }
                //endregion

                NoticeText(
                    modifier = Modifier.padding(top = 24.dp),
                    text = stringResource(id = R.string.ic_chip_expiry_year_input_camera_request),
                )

                Spacer(Modifier.weight(1f))

                // Button box
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The click handler captures state.value from the current composition. Since
                    // enabled follows state.isValid, onDone only fires with a value that the state
                    // held as valid at that moment.
                    PrimaryButton(
                        onClick = {onDone(state.value) },
                        modifier = Modifier
                            .padding(top = 40.dp, bottom = 8.dp),
                        enabled = state.isValid,
                        size = ButtonDefaults.sizeLarge,
                        content = {
                            Text(
                                text = stringResource(id = R.string.ic_chip_expiry_year_input_button),
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .fillMaxHeight(),
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.label,
                                softWrap = false
                            )
                        },
                    )
                }
            }
        }
    }
}
