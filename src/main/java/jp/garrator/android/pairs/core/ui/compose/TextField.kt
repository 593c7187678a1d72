/*
 * Two composable text fields keep their own TextFieldValue, seeded from the caller's string, and
 * pass every edit back through onTextChange. Until the first edit, a LaunchedEffect keyed on the
 * incoming string rebuilds that value through toTextFieldValue. That places the cursor at the end
 * for left-to-right layouts and at the start otherwise. After the first edit, new incoming strings
 * are no longer applied. StandardTextField wraps the Material TextField with a placeholder and
 * draws its underline through an indicatorLine modifier. PureTextField wraps BasicTextField and
 * leaves the look to a decoration box the caller supplies. Both attach an optional FocusRequester
 * through applyFocusRequester.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.PlaceholderTextColor

/**
 * Material field with rounded top corners and square bottom corners, with the label shown as a
 * placeholder. It draws a 2 dp underline in the primary color, the error color when isError is
 * true, and half-alpha primary when disabled. When singleLine is true, minLines and maxLines are
 * both forced to 1, whatever the caller passed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StandardTextField(
    value: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTypography.typography.body,
    labelStyle: TextStyle = AppTypography.typography.body,
    label: String = "",
    focusRequester: FocusRequester? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    readOnly: Boolean = false,
    isIndicator: Boolean = true,
    enabled: Boolean = true,
    isError: Boolean = false,
) {
    val layoutDirection = LocalLayoutDirection.current
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    // Flips to true on the first onValueChange and is never reset, which stops the effect at the
    // end from overwriting the user's text.
    var inputted by remember { mutableStateOf(false) }
    // Starts with the default selection at index 0. The LaunchedEffect runs on first composition
    // and then moves the cursor as toTextFieldValue decides.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(value)) }

    // The indicator line is drawn by the modifier, so the field's own indicator stays transparent
    val fieldModifier = with(TextFieldDefaults) {
        modifier.applyFocusRequester(focusRequester).indicatorLine(
            enabled = enabled,
            isError = isError,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = AppTheme.colors.primary,
                unfocusedIndicatorColor = AppTheme.colors.primary,
                disabledIndicatorColor = AppTheme.colors.primary.copy(alpha = 0.5f),
                errorIndicatorColor = AppTheme.colors.error,
            ),
            focusedIndicatorLineThickness = 2.dp,
            unfocusedIndicatorLineThickness = 2.dp,
        )
    }
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
    // With isIndicator false, both cursor colors become transparent, so the caret is not drawn.
    val cursorColor = if (isIndicator) AppTheme.colors.primary else Color.Transparent
    val errorCursorColor = if (isIndicator) AppTheme.colors.error else Color.Transparent

    // onTextChange is called before the local state updates, and it receives only the text; the
    // selection is kept only in textFieldValue.
    TextField(
        value = textFieldValue,
        onValueChange = { changed ->
            onTextChange(changed.text)
            textFieldValue = changed
            inputted = true
        },
        modifier = fieldModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = style,
        placeholder = {
            Text(
                text = label,
                color = PlaceholderTextColor,
                style = labelStyle,
            )
        },
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        minLines = if (singleLine) 1 else minLines,
        shape = shape,
        colors = TextFieldDefaults.textFieldColors(
            cursorColor = cursorColor,
            errorCursorColor = errorCursorColor,
            backgroundColor = AppTheme.colors.background,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
        ),
    )

    // Follow the external value until the user has typed something
    LaunchedEffect(value) {
        // For example, if the caller changes value from "ab" to "abc" before any typing, the field
        // shows "abc" with the cursor at index 3 in Ltr. Once inputted is true, the same change
        // leaves the field showing whatever the user typed.
        if (!inputted) {
            textFieldValue = value.toTextFieldValue(layoutDirection)
        }
    }
}

/**
 * Bare BasicTextField whose look comes from decorationBox, which receives the inner field and
 * whether the text is empty. isBorder adds the same 2 dp indicatorLine as StandardTextField, and
 * without it no line is drawn.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PureTextField(
    value: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTypography.typography.body,
    focusRequester: FocusRequester? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    readOnly: Boolean = false,
    isBorder: Boolean = true,
    isIndicator: Boolean = true,
    enabled: Boolean = true,
    isError: Boolean = false,
    decorationBox: @Composable (
        innerTextField: @Composable () -> Unit,
        isEmpty: Boolean
    ) -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    // The same interactionSource goes to both BasicTextField and the indicatorLine modifier, so
    // the underline reacts to the field's interactions such as focus.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    var inputted by remember { mutableStateOf(false) }
    var textFieldValue by remember { mutableStateOf(TextFieldValue(value)) }
    // Read through .value inside the decoration box, and computed from the text held in
    // textFieldValue.
    val isTextEmpty by remember { derivedStateOf { mutableStateOf(textFieldValue.text.isEmpty()) } }

    // With isIndicator false, the cursor is transparent whatever isError is. Otherwise isError
    // true gives the error color, and false gives the primary color.
    val indicatorColor = if (isIndicator) {
        if (isError) {
            AppTheme.colors.error
        } else {
            AppTheme.colors.primary
        }
    } else {
        Color.Transparent
    }
    val cursorBrush = SolidColor(indicatorColor)
    val borderModifier = if (isBorder) {
        with(TextFieldDefaults) {
            Modifier.indicatorLine(
                enabled = enabled,
                isError = isError,
                interactionSource = interactionSource,
                colors = TextFieldDefaults.textFieldColors(
                    focusedIndicatorColor = AppTheme.colors.primary,
                    unfocusedIndicatorColor = AppTheme.colors.primary,
                    disabledIndicatorColor = AppTheme.colors.primary.copy(alpha = 0.5f),
                    errorIndicatorColor = AppTheme.colors.error,
                ),
                focusedIndicatorLineThickness = 2.dp,
                unfocusedIndicatorLineThickness = 2.dp,
            )
        }
    } else {
        // A plain Modifier adds nothing when chained with then below, so no underline is drawn.
        Modifier
    }

    // The caller's modifier comes first, then the focus requester, then the optional underline.
    BasicTextField(
        value = textFieldValue,
        onValueChange = { updated ->
            onTextChange(updated.text)
            textFieldValue = updated
            inputted = true
        },
        modifier = modifier.applyFocusRequester(focusRequester).then(borderModifier),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        minLines = if (singleLine) 1 else minLines,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            decorationBox(innerTextField, isTextEmpty.value)
        },
    )

    // Follow the external value until the user has typed something
    LaunchedEffect(value) {
        // The same rule as in StandardTextField applies: any onValueChange before this effect runs
        // again freezes the field against later changes to value.
        if (!inputted) {
            textFieldValue = value.toTextFieldValue(layoutDirection)
        }
    }
}

/**
 * Returns the receiver unchanged when requester is null, so callers can pass an optional requester
 * without branching.
 */
fun Modifier.applyFocusRequester(
    requester: FocusRequester?
): Modifier {
    return if (requester != null) {
        this.focusRequester(requester)
    } else {
        this
    }
}

/**
 * Builds a TextFieldValue with a collapsed selection. For "abc" in Ltr the cursor sits at index 3,
 * after the last character. In Rtl it is TextRange.Zero, at index 0.
 */
private fun String.toTextFieldValue(direction: LayoutDirection): TextFieldValue {
    return TextFieldValue(
        text = this,
        selection = if (direction == LayoutDirection.Ltr) {
            TextRange(this.length)
        } else {
            TextRange.Zero
        },
    )
}
