/*
 * Shows a confirmation screen after a document is submitted. A Box stacks two columns. The first
 * scrolls and holds the header, the document image, a clickable birthday row, a divider and,
 * optionally, a tertiary button. The second is pinned to the bottom and holds the primary and
 * secondary buttons. The hideActions flag changes both columns at once. The screen keeps no state
 * besides the scroll position and sends every interaction to the caller's callbacks.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.AgeVerificationDocument
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.DocumentSubmitHeader

/**
 * Displays the confirmation UI after a document has been submitted successfully.
 * Shows the submitted document image and the birthday, followed by the actions.
 *
 * @param imageUri URI of the submitted document image.
 * @param birthday Birthday shown to the user for confirmation.
 * @param modifier Layout modifier applied to the root container.
 * @param hideActions When true, hides the tertiary action and shows the secondary action in its alternative style (defaults to false).
 * @param onNextClick Invoked by the primary button.
 * @param onSecondaryClick Invoked by the secondary button.
 * @param onToggleChanged Invoked with `false` when the birthday row is clicked.
 * @param onTertiaryClick Invoked by the tertiary button.
 */
@Composable
fun DocumentSubmitSuccessScreen(
    imageUri: String,
    birthday: LocalDate,
    modifier: Modifier = Modifier,
    hideActions: Boolean = false,
    onNextClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onToggleChanged: (Boolean) -> Unit = {},
    onTertiaryClick: () -> Unit = {},
) {
    // The Box lets the bottom button column sit on top of the scrolling content, since both
    // children share the same area.
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // The padding comes after verticalScroll, so the 140dp is added inside the scrolled
        // content. This lets the last items scroll clear of the bottom buttons that overlay them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .clipToBounds()
                .padding(bottom = 140.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header gets the same hideActions flag, so it stays in step with the buttons
            // below.
            DocumentSubmitHeader()
            Spacer(modifier = Modifier.size(24.dp))
            AgeVerificationDocument(imageUri = imageUri)
            Spacer(modifier = Modifier.size(40.dp))
            // The outer 24dp padding comes before clickable, so the touch area is inset from the
            // screen edges. The inner 16dp padding lies inside the touch area and enlarges it
            // around the text. A click always reports false, never true.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clickable(role = Role.Button, onClick = { onToggleChanged(false) })
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(StringResources2.birthdayLabel),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.titleMedium,
                )
                // This weighted spacer takes up the leftover width, which pushes the date and the
                // icon to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The format string gets three numbers: year, month (1 to 12) and day. For
                // example, 1990-03-05 is passed as 1990, 3, 5.
                Text(
                    text = stringResource(
                        StringResources2.birthdayDateFormat,
                        birthday.year,
                        birthday.monthValue,
                        birthday.dayOfMonth,
                    ),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.size(12.dp))
                // The icon has no content description, so it is treated as decorative. The whole
                // row carries the button role.
                Icon(
                    imageVector = ImageVector.vectorResource(IconResources.trailingIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = IconColor,
                )
            }
            // The divider uses the same 24dp horizontal inset as the birthday row, so the two line
            // up.
            Divider(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).clip(RoundedCornerShape(4.dp)),
                thickness = 2.dp,
                color = DividerColor,
            )
            // When hideActions is true, the tertiary button and its spacer are left out.
            if (!hideActions) {
                Spacer(modifier = Modifier.size(12.dp))
                ALRSecondaryButton(onClick = onTertiaryClick, colors = AppButtonDefaults.secondaryColors()) {
                    Text(text = stringResource(StringResources2.tertiaryButtonLabel))
                }
            }
        }

        // This column is declared after the scroll column, so it is drawn above it, at the bottom
        // centre of the Box.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 24.dp).padding(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ALRPrimaryButton(
                onClick = { onNextClick() },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(StringResources2.nextButtonLabel))
            }
            // Both branches show the same label and call the same callback. Only the button style
            // and the spacing differ (4dp outlined versus 8dp full-width).
            if (!hideActions) {
                Spacer(modifier = Modifier.size(4.dp))
                ALRSecondaryButton(
                    onClick = onSecondaryClick,
                    colors = AppButtonDefaults.secondaryColors(),
                ) {
                    Text(text = stringResource(StringResources2.secondaryButtonLabel))
                }
            } else {
                Spacer(modifier = Modifier.size(8.dp))
                LegacyTextButton(
                    onClick = onSecondaryClick,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(StringResources2.secondaryButtonLabel))
                }
            }
        }
    }
}
