/*
 * Renders the onboarding height page: a title, a three-digit input field and an error caption that
 * fades in and out. On first composition the page reports its screen event and requests focus for
 * the field. Each change is sent out through onInput, and the field shows whatever
 * uiState.inputted holds, so the state holder decides what is displayed. Tapping the background or
 * pressing Done clears focus and hides the keyboard, and Done then also calls onProceed.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import unnamed.ColorPalette
import unnamed.DigitCell
import unnamed.asString
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.resource.R
import unnamed.OnboardingHeightUiState

/**
 * The page keeps no input of its own: it reads text and errors from uiState and hands input,
 * proceed and screen events to the caller's callbacks.
 */
@Composable
fun OnboardingHeightPage(
    uiState: OnboardingHeightUiState,
    contentPadding: PaddingValues,
    onInput: (String) -> Unit,
    onProceed: () -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reading through rememberUpdatedState lets the one-time effect below call the newest
    // onShowScreen, even if the caller passes a different lambda after the first composition.
    val latestOnShowScreen by rememberUpdatedState(onShowScreen)
    val focusManager = LocalFocusManager.current
    // One FocusRequester is kept across recompositions, so the effect, the tap handler and the
    // field all use the same instance.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, this effect runs once when the page enters composition and does not rerun on
    // recomposition.
    LaunchedEffect(Unit) {
        latestOnShowScreen(EventAttributeScreen.ONBOARDING_DETAIL_HEIGHT)
        // The effect runs after composition, by which time the focusRequester modifier on
        // HeightInputField has bound this requester.
        focusRequester.requestFocus()
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .pointerInput(Unit) {
                    // Tapping outside the field dismisses focus and the keyboard
                    detectTapGestures {
                        // These are the same three steps as the Done path below, so both ways out
                        // leave the field unfocused with the keyboard hidden.
                        focusRequester.freeFocus()
                        focusManager.clearFocus(true)
                        keyboardController?.hide()
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboarding_height_title),
                color = ColorPalette.jet,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5,
            )
            Spacer(modifier = Modifier.height(48.dp))
            // A null inputted becomes an empty string, so clearing the state empties every digit
            // cell.
            HeightInputField(
                modifier = Modifier.focusRequester(focusRequester),
                value = uiState.inputted?.toString() ?: "",
                enabled = true,
                onInput = onInput,
                onProceed = {
                    focusRequester.freeFocus()
                    focusManager.clearFocus(true)
                    keyboardController?.hide()
                    onProceed()
                },
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A null errorMessage becomes an empty string, which hides the caption; any non-empty
            // text fades it in.
            val errorText = uiState.errorMessage?.asString().orEmpty()
            AnimatedVisibility(
                visible = errorText.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Text(
                    text = errorText,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * The decoration box never places the inner text field, so typed text appears only through the
 * digit cells and the unit label.
 */
@Composable
private fun HeightInputField(
    value: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onInput: (String) -> Unit = {},
    onProceed: () -> Unit = {},
) {
    // Focus is tracked so that only a focused field marks its next cell.
    var isFocused by remember { mutableStateOf(false) }
    // A new TextFieldValue is built from value with the selection at the end, which keeps the
    // caret after the last character; for "17" the selection is TextRange(2).
    BasicTextField(
        value = TextFieldValue(value, selection = TextRange(value.length)),
        onValueChange = {
            // At most three digits are accepted
            if (it.text.length <= 3) {
                // Longer text is dropped without calling onInput, so a fourth character typed
                // after "170" leaves the value unchanged.
                onInput(it.text)
            }
        },
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onDone = { onProceed() },
        ),
        decorationBox = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            ) {
                // Cells map to character positions 0 to 2, and any position past the end of value
                // gets a null digit.
                repeat(3) { index ->
                    val c = value.getOrNull(index)
                    // Only the cell whose index equals the text length is marked focused, which is
                    // the next one to fill: for "17" that is index 2, and for "170" no cell is
                    // marked.
                    DigitCell(
                        digit = c?.digitToInt(),
                        isCursor = enabled && isFocused && value.length == index,
                    )
                }
                Text(
                    text = stringResource(R.string.onboarding_height_unit),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    )
}
