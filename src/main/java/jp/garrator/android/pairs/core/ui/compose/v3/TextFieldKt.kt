/*
 * Provides two text field composables built on BasicTextField that keep their own TextFieldValue,
 * with text plus cursor and selection, while reporting only the plain string through onTextChange.
 * PureTextField adds an optional indicator line, error-aware cursor colour and a mode that blocks
 * selection. SearchTextField draws an icon, a placeholder and a clear button around a single-line
 * search input. Both seed their internal value from the value parameter through a LaunchedEffect
 * until the user first edits. After that, the internal state alone decides the shown text.
 */
@file:JvmName("TextFieldKt")

package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import unnamed.AppTheme
import unnamed.R

/**
 * Both colours are transparent, so any selection handles or highlight that still appear are
 * invisible.
 */
private val disabledTextSelectionColors = TextSelectionColors(
   handleColor = Color.Transparent,
   backgroundColor = Color.Transparent
)

/**
 * Attaches the requester only when one is given; with null the receiver chain is returned
 * unchanged.
 */
fun Modifier.optionalFocusRequester(focusRequester: FocusRequester?): Modifier =
   if (focusRequester != null) focusRequester(focusRequester) else this

// Hides the text toolbar and the selection highlight when selection is disabled
private fun selectionProvidedValues(selectable: Boolean): Array<ProvidedValue<out Any?>> =
   if (selectable) {
      // An empty array makes the CompositionLocalProvider a pass-through, so the surrounding
      // toolbar and selection colours apply.
      arrayOf()
   } else {
      // Overrides both locals together so neither a toolbar nor a visible selection can appear.
      arrayOf(
         LocalTextToolbar provides EmptyTextToolbar,
         LocalTextSelectionColors provides disabledTextSelectionColors
      )
   }

/**
 * Collapses the selection to a cursor at the end for left-to-right text and at offset 0 otherwise,
 * e.g. "abc" gives TextRange(3) in Ltr and TextRange(0) in Rtl.
 */
private fun initialTextFieldValue(value: String, layoutDirection: LayoutDirection): TextFieldValue {
   val selection = if (layoutDirection == LayoutDirection.Ltr) TextRange(value.length) else TextRange.Zero
   return TextFieldValue(value, selection)
}

/**
 * Draws a text field whose decoration is supplied by the caller, and passes it the inner field
 * plus whether the current text is empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PureTextField(
   value: String,
   onTextChange: (String) -> Unit,
   modifier: Modifier = Modifier,
   textStyle: TextStyle = AppTheme.typography.bodyLarge,
   focusRequester: FocusRequester? = null,
   keyboardActions: KeyboardActions = KeyboardActions.Default,
   keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
   minLines: Int = 1,
   maxLines: Int = Int.MAX_VALUE,
   singleLine: Boolean = false,
   readOnly: Boolean = false,
   showIndicatorLine: Boolean = true,
   showCursor: Boolean = true,
   enabled: Boolean = true,
   isError: Boolean = false,
   selectable: Boolean = true,
   decorationBox: @Composable (innerTextField: @Composable () -> Unit, isEmpty: Boolean) -> Unit
) {
   // Read during composition because the LaunchedEffect below needs it to place the cursor.
   val layoutDirection = LocalLayoutDirection.current
   // One source is shared by BasicTextField and indicatorLine, so the line sees the same focus and
   // press state as the field.
   val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }

   /**
    * 入力したかどうか
    */
   var inputted by remember { mutableStateOf(false) }
   // Holds the value actually shown, including the selection; the value parameter only feeds it
   // through the LaunchedEffect.
   var textFieldValue by remember { mutableStateOf(TextFieldValue(text = value)) }
   // Recomputed whenever textFieldValue changes; decorationBox reads it through .value.
   val isTextEmpty by remember { derivedStateOf { mutableStateOf(textFieldValue.text.isEmpty()) } }

   // The spread turns the returned array into varargs; when selectable is true nothing is
   // overridden. When selectable is false, onValueChange keeps the new text but restores the
   // previous selection if the edit produced a range, so a user drag cannot create a selection.
   // onTextChange runs before local state updates, and inputted = true stops later LaunchedEffect
   // runs from overwriting the user's edits.
   CompositionLocalProvider(*selectionProvidedValues(selectable)) {
      /* テキストフィールド */
      BasicTextField(
         value = textFieldValue,
         onValueChange = { updated ->
            onTextChange(updated.text)
            textFieldValue =
               if (!selectable && updated.selection.length > 0) updated.copy(
                  selection = textFieldValue.selection
               ) else updated
            inputted = true
         },
         modifier =
         modifier
            .optionalFocusRequester(focusRequester)
            .then(
               if (showIndicatorLine) {
                  // indicatorLine is declared inside TextFieldDefaults, so with brings it into
                  // scope. Focused and unfocused use the same colour and 2.dp thickness, so focus
                  // does not change the line; disabled halves the alpha and isError switches to
                  // the error colour.
                  with(TextFieldDefaults) {
                     Modifier.indicatorLine(
                        enabled = enabled,
                        isError = isError,
                        interactionSource = interactionSource,
                        colors = TextFieldDefaults.colors(
                           focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                           unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                           disabledIndicatorColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                           errorIndicatorColor = MaterialTheme.colorScheme.error
                        ),
                        focusedIndicatorLineThickness = 2.dp,
                        unfocusedIndicatorLineThickness = 2.dp
                     )
                  }
               } else {
                  // A bare Modifier adds nothing, so then leaves the chain unchanged.
                  Modifier
               }
            ),
         enabled = enabled,
         readOnly = readOnly,
         textStyle = textStyle,
         keyboardOptions = keyboardOptions,
         keyboardActions = keyboardActions,
         singleLine = singleLine,
         maxLines = if (singleLine) 1 else maxLines,
         minLines = if (singleLine) 1 else minLines,
         interactionSource = interactionSource,
         cursorBrush = SolidColor(
            if (showCursor) {
               // The cursor follows isError, so it matches the error indicator colour.
               if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
            } else {
               // The brush is always supplied; hiding the cursor only changes its colour.
               Color.Unspecified
            }
         ),
         decorationBox = { innerTextField ->
            decorationBox(innerTextField, isTextEmpty.value)
         }
      )
   }
   // 入力ずみかどうかを判定する
   LaunchedEffect(value) {
      // Runs on first composition and on every new value, but only until the user edits. For
      // example, a parent that later loads "Tokyo" into an empty field gets "Tokyo" with the
      // cursor at 5 in Ltr. After typing, later parent values are ignored here.
      if (!inputted) {
         textFieldValue = initialTextFieldValue(value, layoutDirection)
      }
   }
}

/**
 * Shows a single-line search field; the IME search action calls onClickSearch, and a clear icon
 * empties the field and reports "" to the parent.
 */
@Composable
fun SearchTextField(
   value: String,
   onTextChange: (String) -> Unit,
   onClickSearch: () -> Unit,
   modifier: Modifier = Modifier,
   icon: ImageVector = ImageVector.vectorResource(R.drawable.ic_search),
   placeholder: String = "",
   cursorColor: Color = MaterialTheme.colorScheme.primary,
   shape: Shape = MaterialTheme.shapes.medium,
   searchBackground: Color = MaterialTheme.colorScheme.surfaceVariant,
   padding: PaddingValues = PaddingValues(8.dp),
   focusRequester: FocusRequester? = null
) {
   // Captured for the cursor placement done in the LaunchedEffect below.
   val layoutDirection = LocalLayoutDirection.current
   // Passed to BasicTextField so its focus and press state are tracked in one source.
   val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }

   /**
    * 入力したかどうか
    */
   var inputted by remember { mutableStateOf(false) }
   // Internal value with selection, kept separately from the value parameter.
   var textFieldValue by remember { mutableStateOf(TextFieldValue(text = value)) }
   // Drives both the placeholder and the clear icon from the current internal text.
   val isTextEmpty by remember { derivedStateOf { mutableStateOf(textFieldValue.text.isEmpty()) } }

   // Unlike PureTextField, edits are stored as they come, selection included. On search, focus is
   // requested on the given requester, if any, before onClickSearch runs.
   BasicTextField(
      value = textFieldValue,
      onValueChange = { updated ->
         onTextChange(updated.text)
         textFieldValue = updated
         inputted = true
      },
      modifier = modifier.optionalFocusRequester(focusRequester),
      textStyle = AppTheme.typography.bodyMedium,
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
      keyboardActions = KeyboardActions(
         onSearch = {
            focusRequester?.requestFocus()
            onClickSearch()
         }
      ),
      singleLine = true,
      interactionSource = interactionSource,
      cursorBrush = SolidColor(cursorColor),
      decorationBox = { innerTextField ->
         Row(
            modifier = Modifier
               .background(color = searchBackground, shape = shape)
               .padding(padding),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
         ) {
            // Decorative leading icon with no content description.
            Icon(
               imageVector = icon,
               contentDescription = null,
               modifier = Modifier.size(22.dp),
               tint = AppTheme.colors.iconSecondary
            )
            // Takes the width left between the two icons; the placeholder and the inner field
            // share this Box, so the placeholder sits under the cursor position.
            Box(
               modifier = Modifier.weight(1f),
               contentAlignment = Alignment.CenterStart
            ) {
               // The placeholder appears only while the internal text is empty.
               if (isTextEmpty.value) {
                  Box {
                     Text(
                        text = placeholder,
                        maxLines = 1,
                        style = AppTheme.typography.bodyMedium.copy(
                           color = AppTheme.colors.textPlaceholder
                        )
                     )
                  }
               }
               // Always composed, so the field stays editable whether or not the placeholder
               // shows.
               innerTextField()
            }
            // The clear icon appears only when there is text. Its click replaces the value with an
            // empty TextFieldValue and reports "", leaving inputted as it was. It has its own
            // remembered interaction source, so its ripple is separate from the field's state.
            if (!isTextEmpty.value) {
               Icon(
                  imageVector = ImageVector.vectorResource(R.drawable.ic_clear),
                  contentDescription = null,
                  modifier = Modifier
                     .size(18.dp)
                     .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 16.dp),
                        role = Role.Button,
                        onClick = {
                           textFieldValue = TextFieldValue()
                           onTextChange("")
                        }
                     ),
                  tint = AppTheme.colors.iconSecondary
               )
            }
         }
      }
   )

   /* 入力ずみかどうかを判定する */
   LaunchedEffect(value) {
      // Same seeding rule as PureTextField: the parent's value moves into the field, with the
      // cursor placed by layout direction, only before the first user edit.
      if (!inputted) {
         textFieldValue = initialTextFieldValue(value, layoutDirection)
      }
   }
}
