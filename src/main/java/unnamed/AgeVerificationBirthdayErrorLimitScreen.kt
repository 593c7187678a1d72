/*
 * Lays out a screen with a title, a description, the submitted document image, a tappable birthday
 * row and action buttons. A Box stacks two layers: a scrolling content column that fills the
 * screen, and a button column aligned to the bottom on top of it. The isUnderage flag switches the
 * description text and removes the inline primary button. All interaction goes out through the
 * callbacks, and the screen keeps no state of its own beyond the scroll position.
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
import androidx.compose.material3.HorizontalDivider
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
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationDocument

/**
 * Every callback defaults to a no-op, so callers wire only the actions they need. imageUri goes
 * straight to AgeVerificationDocument, and birthday is only formatted for display.
 */
@Composable
fun AgeVerificationBirthdayErrorLimitScreen(
    imageUri: String,
    birthday: LocalDate,
    modifier: Modifier = Modifier,
    isUnderage: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onTertiaryAction: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // Scroll comes before padding, so the 140dp bottom padding sits inside the scrolled
        // content. This lets the last items scroll clear of the button column overlaid at the
        // bottom of the Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .clipToBounds()
                .padding(bottom = 140.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.birthday_error_limit_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.titleMedium,
            )

            Spacer(Modifier.size(16.dp))

            // The description is chosen by isUnderage, and the same flag hides the primary button
            // further down, so the text and the buttons shown stay consistent.
            Text(
                text = if (isUnderage) stringResource(R.string.birthday_error_limit_description_underage)
                else stringResource(R.string.birthday_error_limit_description),
                modifier = Modifier.fillMaxWidth(),
                color = TextSecondaryColor,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyMedium,
            )

            Spacer(Modifier.size(24.dp))

            AgeVerificationDocument(imageUri)

            Spacer(Modifier.size(40.dp))

            // The horizontal padding sits outside clickable and the vertical padding inside it. As
            // a result, the touch target covers the 16dp above and below the text but not the side
            // margins. A tap always reports true to onCheckedChange, never false.
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .clickable(role = Role.Button) { onCheckedChange(true) }
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.birthday_error_limit_birthday_label),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyLarge,
                )

                // This weighted spacer takes all leftover width, pushing the date and icon to the
                // end of the row.
                Spacer(Modifier.weight(1f))

                // Arguments go in year, month, day order, and monthValue is 1-based. For example,
                // 5 April 1990 passes 1990, 4, 5 to the format string.
                Text(
                    text = stringResource(
                        R.string.birthday_error_limit_birthday_format,
                        birthday.year,
                        birthday.monthValue,
                        birthday.dayOfMonth,
                    ),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyLarge,
                )

                Spacer(Modifier.size(8.dp))

                // The icon is decorative, so contentDescription is null; the label and date texts
                // carry the row's meaning for accessibility.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.birthday_row_icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = IconColor,
                )

                Spacer(Modifier.size(16.dp))
            }

            // The divider is drawn directly under the birthday row as its underline, inset by the
            // same 24dp horizontal padding.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clip(RoundedCornerShape(4.dp)),
                thickness = 2.dp,
                color = DividerColor,
            )

            // When isUnderage is true, no primary button is shown here, leaving only the pinned
            // bottom buttons.
            if (!isUnderage) {
                Spacer(Modifier.size(12.dp))

                ALRPrimaryButton(onPrimaryAction) {
                    Text(stringResource(R.string.birthday_error_limit_primary_button))
                }
            }
        }

        // Buttons pinned to the bottom, over the scrolling content
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ALRSecondaryButton(
                onClick = onTertiaryAction,
                modifier = Modifier.fillMaxWidth(),
                colors = AppButtonDefaults.secondaryColors(),
            ) {
                Text(stringResource(R.string.birthday_error_limit_secondary_button))
            }

            Spacer(Modifier.size(4.dp))

            ALRTertiaryButton(
                text = stringResource(R.string.birthday_error_limit_tertiary_button),
                onClick = onSecondaryAction,
            )
        }
    }
}
