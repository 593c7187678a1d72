/*
 * Lays out a surfaced screen whose column stacks the step list for the given title above a bottom
 * section holding two actions. The public composable passes its two click callbacks unchanged to a
 * primary button and a text button, and both callbacks default to no-ops. BottomSection only
 * supplies the full-width, vertically padded, centered column that the buttons sit in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun AppealAgeVerificationScreen(
    title: String,
    steps: ImmutableList<String>,
    modifier: Modifier = Modifier,
    onFirstButtonClick: () -> Unit = {},
    onSecondButtonClick: () -> Unit = {},
) {
    // The caller's modifier applies to the outer surface, which takes the theme's medium shape,
    // while the inner layouts use fresh modifiers.
    Surface(
        modifier = modifier,
        shape = AppTheme.shapes.medium,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StepsContent(
                title = title,
                steps = steps,
            )
            BottomSection {
                PrimaryButton(
                    onClick = onFirstButtonClick,
                    size = PrimaryButtonDefaults.SIZE_DEFAULT,
                ) { Text(stringResource(R.string.appeal_age_verification_primary_button)) }
                TextButton(
                    onClick = onSecondButtonClick,
                ) { Text(stringResource(R.string.appeal_age_verification_text_button)) }
            }
        }
    }
}

@Composable
private fun BottomSection(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // The content receives ColumnScope, so its children are centered horizontally inside 20 dp
        // of vertical padding.
        Column(
            modifier = Modifier.padding(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            content = content,
        )
    }
}

/** The title above the steps that lead to the offer (the first one, age verification, highlighted). */
@Composable
private fun StepsContent(
    title: String,
    steps: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = title, style = AppTheme.typography.titleLarge)
        AppealAgeVerificationStepper(items = steps)
    }
}
