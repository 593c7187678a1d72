/*
 * Shows a full-screen page for editing one free-text search option. The public composable keeps a
 * local draft seeded from the item's value, and the private text field edits that draft. The
 * caller sees nothing while the user types. Only the confirm button passes the draft through
 * onItemUpdate and then calls onPageClose, so closing from the top bar discards the edit. Focus
 * moves to the field when the page first appears, and a tap elsewhere on the page clears it.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.searchcondition.R
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import androidx.compose.ui.graphics.Color
import unnamed.AppTheme
import unnamed.PrimaryButton
import unnamed.SearchConditionPageHeader

/**
 * The item supplies both the title and the starting text. onItemUpdate receives only the confirmed
 * value and never the edits in between.
 */
@Composable
internal fun SearchConditionFreeWordPage(
    item: SearchOption2.FreeWord,
    onItemUpdate: (SearchOption2.FreeWord) -> Unit,
    onPageClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus manager is read here so that the tap handler below can clear focus from anywhere
    // on the page.
    val focusManager = LocalFocusManager.current
    // It is remembered so that the field and the launch effect keep the same requester across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // remember has no key, so the draft survives recomposition even if a different item is passed
    // in later. For example, after the user types "ab" over an initial "a", a new item still shows
    // "ab".
    var currentValue by remember {
        mutableStateOf(item.value)
    }
    // windowInsetsPadding consumes the system-bar insets, so the imePadding after it adds only the
    // part of the keyboard inset that goes beyond the bars.
    Column(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
            .imePadding()
            .pointerInput(Unit) {
                // pointerInput is keyed on Unit, so this handler is installed once and keeps the
                // focusManager captured on the first composition.
                detectTapGestures {
                    focusManager.clearFocus()
                }
            }
            .background(Color.White)
    ) {
        SearchConditionPageHeader(item = item, onPageClose = onPageClose)
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The field holds no state of its own. Each keystroke goes through onValueChange into
            // currentValue, and that change recomposes the field with the new text.
            SearchConditionFreeWordTextField(
                text = currentValue,
                onValueChange = { currentValue = it },
                focusRequester = focusRequester
            )
            // onItemUpdate runs before onPageClose, so the caller receives the edited option
            // before the page is dismissed. withValue is given the current draft.
            PrimaryButton(
                onClick = {
                    onItemUpdate(item.withValue(currentValue))
                    onPageClose()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
            ) {
                Text(text = stringResource(R.string.confirm_action))
            }
        }
    }

    // The effect is keyed on Unit, so it runs once after the first composition is applied. By then
    // focusRequester is attached to the field; requesting focus before it is attached throws.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * The opt-in is needed because TextFieldDefaults.indicatorLine is marked ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchConditionFreeWordTextField(
    text: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    // Only drives the indicator line; the text field itself keeps its default interaction source
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    // Only the background color is overridden here. All other colors keep the defaults from
    // textFieldColors.
    TextField(
        value = text,
        onValueChange = onValueChange,
        modifier = with(TextFieldDefaults) {
            // with(TextFieldDefaults) brings the indicatorLine extension into scope. The focused
            // and unfocused colors and thicknesses are the same, so the underline looks identical
            // whether or not the field has focus.
            modifier
                .focusRequester(focusRequester)
                .fillMaxWidth()
                .indicatorLine(
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource,
                    colors = TextFieldDefaults.textFieldColors(
                        focusedIndicatorColor = AppTheme.colors.border,
                        unfocusedIndicatorColor = AppTheme.colors.border,
                    ),
                    focusedIndicatorLineThickness = 2.dp,
                    unfocusedIndicatorLineThickness = 2.dp,
                )
        },
        textStyle = AppTheme.typography.body,
        placeholder = {
            Text(text = stringResource(R.string.search_condition_free_word_placeholder))
        },
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppTheme.colors.background,
        )
    )
}
