/*
 * Renders an onboarding step where the user writes a free-text self-introduction, with a title, a
 * validation label and an outlined text field. The page holds no text state. It shows
 * uiState.introduction.text and passes every edit up through onInput, so the field only changes
 * once the caller feeds the new value back in uiState. Focus is requested once when the page first
 * enters composition. A tap anywhere on the surface outside the field clears focus and hides the
 * keyboard. The private label composable turns the current LengthValidation into an icon
 * tint and a message.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.ColorPalette.gray700 as CountColor
import unnamed.ColorPalette.red as CountErrorIconColor
import unnamed.ColorPalette.red as ErrorIconColor
import unnamed.LengthValidation
import unnamed.OnboardingInputIntroductionUiState
import unnamed.R
import unnamed.ColorPalette.gray400 as TextFieldBorderColor

/**
 * contentPadding is applied inside the fill-size modifier chain, so it insets the whole surface,
 * including the tap-to-dismiss area.
 */
@Composable
public fun OnboardingInputIntroductionPage(
    uiState: OnboardingInputIntroductionUiState,
    contentPadding: PaddingValues,
    onInput: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps one FocusRequester across recompositions, so the effect below and the text
    // field's focusRequester modifier always refer to the same object.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val controller = LocalSoftwareKeyboardController.current
    // Keyed on Unit, this runs only when the page first enters composition, not on each
    // recomposition. It runs after that composition is applied, when the field already carries the
    // requester, so focus goes to the field right away.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    AppTheme {
        // pointerInput keyed on Unit keeps a single tap detector for the page's lifetime. The
        // keyboard controller can be null, so hiding is skipped when there is none.
        Surface(
            modifier = modifier
                .fillMaxSize()
                .padding(contentPadding)
                .pointerInput(Unit) {
                    // Tapping outside the text field releases focus and hides the keyboard
                    detectTapGestures(
                        onTap = {
                            focusRequester.freeFocus()
                            focusManager.clearFocus(true)
                            controller?.hide()
                        },
                    )
                },
        ) {
            // Aligning children to Start keeps the title, validation label and field flush on the
            // leading edge.
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.onboarding_input_introduction_title),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.headline,
                )
                Spacer(modifier = Modifier.size(8.dp))

                // Validation feedback
                OnboardingInputIntroductionValidationLabel(
                    validation = uiState.validation,
                    length = uiState.introduction.characterCount,
                )

                // In the Column, fillMaxSize lets the field take the space left below the title
                // and label, inset by 24dp. Both border colors are the same value, so the border
                // does not change color when focus changes. onValueChange hands the raw string
                // straight to onInput with no trimming or length check.
                OutlinedTextField(
                    value = uiState.introduction.text,
                    onValueChange = onInput,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp)
                        .focusRequester(focusRequester),
                    placeholder = {
                        Text(text = stringResource(R.string.onboarding_input_introduction_placeholder))
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = TextFieldBorderColor,
                        unfocusedBorderColor = TextFieldBorderColor,
                    ),
                )
            }
        }
    }
}

/**
 * Exactly one of the three branches renders for a given validation. Each draws the same 16dp icon
 * and differs only in tint, message and text color.
 */
@Composable
private fun OnboardingInputIntroductionValidationLabel(
    validation: LengthValidation,
    length: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        when (validation) {
            is LengthValidation.TooShort -> {
                // TooShort puts validation.remainingLength into the count-error format string and uses the
                // theme's error color for the text.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_validation),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = CountErrorIconColor,
                )
                Text(
                    text = stringResource(
                        R.string.onboarding_input_introduction_count_error,
                        validation.remainingLength,
                    ),
                    color = AppTheme.colors.error,
                    style = AppTheme.typography.bodySmall,
                )
            }

            is LengthValidation.Valid -> {
                // Valid shows the text's length with the same count formatting as the error case, but CountColor serves as
                // both the icon tint and the text color.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_validation),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = CountColor,
                )
                Text(
                    text = stringResource(
                        R.string.onboarding_input_introduction_count,
                        length,
                    ),
                    color = CountColor,
                    style = AppTheme.typography.bodySmall,
                )
            }

            is LengthValidation.TooLong -> {
                // TooLong shows a fixed message with no count, in the theme's error color.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_validation),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = ErrorIconColor,
                )
                Text(
                    text = stringResource(R.string.onboarding_input_introduction_error),
                    color = AppTheme.colors.error,
                    style = AppTheme.typography.bodySmall,
                )
            }
        }
    }
}
