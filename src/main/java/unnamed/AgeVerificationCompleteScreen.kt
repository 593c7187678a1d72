/*
 * Shows the screen that confirms age verification has finished: a top bar, then a centered 80 dp
 * image, a title, a secondary-colored description and one button stacked in a column. The top bar
 * gets primaryAction and the button gets secondaryAction. Both default to functions that do
 * nothing, so a caller that omits them gets controls with no effect.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun AgeVerificationCompleteScreen(
    modifier: Modifier = Modifier,
    primaryAction: () -> Unit = ::onPrimaryAction,
    secondaryAction: () -> Unit = ::onSecondaryAction
) {
    // Scaffold supplies innerPadding for the top bar's space, and the column applies it before its
    // own 32 dp top gap so the content starts below the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            AppTopBar(
                primaryAction = primaryAction
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(innerPadding)
                    .padding(top = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription keeps accessibility services from announcing the
                // image.
                Image(
                    modifier = Modifier.size(80.dp),
                    imageVector = ImageVector.vectorResource(DrawableResources.ageVerificationComplete),
                    contentDescription = null
                )
                Spacer(
                    modifier = Modifier.size(32.dp)
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(StringResources2.ageVerificationCompleteTitle),
                    style = AppTheme.typography.title,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.size(8.dp)
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(StringResources2.ageVerificationCompleteDescription),
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.size(32.dp)
                )
                // Only secondaryAction is wired to this button, while primaryAction is passed only
                // to AppTopBar.
                AppButton(
                    onClick = secondaryAction,
                    style = ButtonStyles.primary,
                    size = ButtonSize.Medium
                )
            }
        }
    )
}

/**
 * Empty default for primaryAction when the caller passes none, and onSecondaryAction below plays
 * the same part for secondaryAction.
 */
private fun onPrimaryAction() {
}

private fun onSecondaryAction() {
}
