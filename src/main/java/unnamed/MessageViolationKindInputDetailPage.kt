/*
 * Renders a detail-input page with a title, description, caution, a text field and an error
 * caption shown while isInputError is true. The page keeps no state of its own, so the caller must
 * store the text it receives through onValueChange and pass it back as value for edits to appear.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Shows the input error message in the Berry palette color with caption typography.
 */
@Composable
private fun InputErrorText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(StringResources2.violationInputDetailError),
        modifier = modifier,
        color = ColorPalette.berry,
        style = AppTypography.typography.caption,
    )
}

@Composable
fun MessageViolationKindInputDetailPage(
    value: String,
    isInputError: Boolean,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    // Every child gets the same 24dp horizontal padding so they line up, and spacers add 8dp or
    // 16dp vertical gaps.
    Column(modifier = modifier) {
        ViolationHeaderText(
            title = stringResource(StringResources2.violationInputDetailTitle),
            modifier = Modifier.padding(horizontal = 24.dp)
        )

        Spacer(modifier = Modifier.size(8.dp))
        ViolationDescriptionText(
            text = stringResource(StringResources2.violationInputDetailDescription),
            modifier = Modifier.padding(horizontal = 24.dp)
        )

        ViolationCautionText(modifier = Modifier.padding(horizontal = 24.dp))

        Spacer(modifier = Modifier.size(16.dp))
        ViolationTextField(
            value = value,
            placeholder = stringResource(StringResources2.violationInputDetailPlaceholder),
            isError = isInputError,
            onTextChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        )

        Spacer(modifier = Modifier.size(8.dp))
        // The same flag also goes to the text field, so the caption and the field's error state
        // switch together.
        if (isInputError) {
            InputErrorText(modifier = Modifier.padding(horizontal = 24.dp))
        }
    }
}
