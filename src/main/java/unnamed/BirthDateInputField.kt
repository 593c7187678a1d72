/*
 * Renders a birth date entry as a row of single-character cells (year, month and day, split by
 * slashes) drawn in the decoration box of a BasicTextField, which owns the keyboard and the raw
 * digit string. BirthDateInputField limits that string to 8 or 6 characters, keeps the selection
 * at its end and tracks focus locally. Each position is passed to FilledDateDigitCell, which picks
 * a placeholder character or a typed digit and hands off to DigitCell for drawing. The caller owns
 * the text: changes arrive only through onValueChange and must be passed back in as input.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.core.ui.compose.applyFocusRequester

@Composable
fun BirthDateInputField(
    input: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    fourDigitYear: Boolean = true,
    showPlaceholder: Boolean = false,
    placeholder: String = if (fourDigitYear) "YYYYMMDD" else "YYMMDD",
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    onValueChange: (value: String) -> Unit = {},
    onDone: () -> Unit = {},
    focusRequester: FocusRequester? = null,
    onFocusChanged: (focusState: FocusState) -> Unit = {},
) {
    // Focus is held here because the decoration box needs it to place the cursor highlight and to
    // hide the placeholder; it is updated in onFocusChanged below.
    val isFocused = remember { mutableStateOf(false) }
    // Equals the number of cells drawn: 4+2+2 for YYYYMMDD or 2+2+2 for YYMMDD.
    val maxLength = if (fourDigitYear) 8 else 6

    // The value is rebuilt on every recomposition with the selection at the end, so editing always
    // happens at the tail. An edit longer than maxLength is dropped: a ninth digit on "20240131"
    // gives length 9 > 8, onValueChange is not called and the field keeps the old input.
    BasicTextField(
        value = TextFieldValue(
            text = input,
            selection = TextRange(input.length)
        ),
        onValueChange = {
            if (it.text.length <= maxLength) onValueChange(it.text)
        },
        modifier = modifier.onFocusChanged {
            // Stored before forwarding so the next decoration pass reads the current focus.
            isFocused.value = it.isFocused
            onFocusChanged(it)
        }.applyFocusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        decorationBox = {
            val focused = isFocused.value
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp, horizontalAlignment),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder shows only while input is empty, showPlaceholder is set and the
                // field is unfocused; once focused, empty cells draw blanks with the cursor on the
                // first cell.
                val shouldShowPlaceholder = input.isEmpty() && showPlaceholder && !focused
                val yearDigits = if (fourDigitYear) 4 else 2
                val monthDigits = 2
                val dayDigits = 2

                // Year cells take indices 0 until yearDigits, month cells follow at yearDigits,
                // and day cells come after the month cells.
                for (index in 0 until yearDigits) {
                    FilledDateDigitCell(shouldShowPlaceholder, placeholder, index, focused, input, isError)
                }

                Slash()

                for (index in 0 until monthDigits) {
                    FilledDateDigitCell(
                        shouldShowPlaceholder,
                        placeholder,
                        yearDigits + index,
                        focused, input, isError
                    )
                }

                Slash()

                for (index in 0 until dayDigits) {
                    val actualIndex = yearDigits + monthDigits + index
                    // The cursor normally marks the cell whose index equals input.length, which is
                    // the next digit to type. A full input has no such cell, so the last day cell
                    // is marked instead: "20240131" highlights index 7, while "202401" highlights
                    // index 6.
                    val isCursor = if (input.length == maxLength)
                        focused && actualIndex == maxLength - 1
                    else
                        focused && input.length == actualIndex
                    FilledDateDigitCell(
                        shouldShowPlaceholder, placeholder, actualIndex, focused, input, isError, isCursor
                    )
                }
            }
        }
    )
}

@Composable
fun FilledDateDigitCell(
    showPlaceholder: Boolean,
    placeholder: String,
    index: Int,
    focused: Boolean,
    input: String,
    isError: Boolean,
    isCursor: Boolean = focused && input.length == index
) {
    // Placeholder cells never show the error color and take the placeholder character at the same
    // index; an index past its end gives null and a blank cell.
    if (showPlaceholder) {
        DigitCell(
            digit = null,
            isCursor = isCursor,
            isError = false,
            character = placeholder.getOrNull(index),
            useCharacter = true
        )
    } else {
        // Indices past the end of input give null, which DigitCell draws as a blank.
        DigitCell(
            digit = input.getOrNull(index)?.digitToInt(),
            isCursor = isCursor,
            isError = isError,
        )
    }
}

/**
 * Single date digit cell
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DigitCell(
    digit: Int?,
    isCursor: Boolean,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    character: Char? = null,
    useCharacter: Boolean = false,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Either source can be null, so the cell falls back to a single space and stays blank at its
    // fixed 32.dp size.
    val display = when {
        useCharacter -> character?.toString()
        else -> digit?.toString()
    } ?: " "

    Text(
        text = display,
        modifier = with(TextFieldDefaults) {
            // The indicator's own isError stays false; errors are shown by passing the error color
            // for both the focused and unfocused indicator.
            modifier
                .size(32.dp)
                .indicatorLine(
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource,
                    colors = textFieldColors(
                        textColor = AppTheme.colors.text,
                        focusedIndicatorColor = if (isError) AppTheme.colors.error else ColorPalette.indicator,
                        unfocusedIndicatorColor = if (isError) AppTheme.colors.error else ColorPalette.indicator,
                    )
                )
        }
            .padding(bottom = 4.dp)
            .then(if (isCursor) Modifier.background(ColorPalette.pistachio) else Modifier),
        color = if (useCharacter) ColorPalette.fog else ColorPalette.emerald,
        style = AppTheme.typography.title.copy(textAlign = TextAlign.Center)
    )
}

@Composable
private fun Slash() {
    // Separator drawn between the year, month and day groups, in the same muted color as
    // placeholder characters.
    Text(
        text = stringResource(StringIds.slash),
        color = ColorPalette.fog,
        modifier = Modifier.padding(8.dp),
        style = AppTheme.typography.body1,
    )
}
