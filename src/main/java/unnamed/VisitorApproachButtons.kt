/*
 * Four composables draw outlined buttons that differ only in icon and callback; all share a lime
 * border, the same content color and a medium size. The like and look buttons read an approach:
 * its isEnabled flag gates clicks and its selected flag picks the filled or plain icon. The
 * message and thanks buttons take no approach and use prebuilt contents from ButtonContents. Every
 * click callback defaults to a no-op, so a button can be placed before any handler exists.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
fun VisitorLikeButton(
    approach: Approach.LikeApproach,
    modifier: Modifier = Modifier,
    onLikeClick: () -> Unit = {},
) {
    // The medium size is copied with zero content padding, so the 24dp icon sits inside the button
    // without the default inset.
    OutlinedButton(
        onClick = onLikeClick,
        border = ButtonDefaults.outlinedBorder(
            color = ColorPalette.lime
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppTheme.colors.textPrimary
        ),
        size = ButtonDefaults.sizeMedium.copy(
            contentPadding = PaddingValues(all = 0.dp),
        ),
        enabled = approach.isEnabled,
        modifier = modifier
    ) {
        // A selected approach swaps in the selected variant of the like icon. No content
        // description is set.
        Icon(
            imageVector = ImageVector.vectorResource(
                if (approach.selected) IconResources.likeSelected
                else IconResources.like
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
        )
    }
}

@Composable
fun VisitorLookButton(
    approach: Approach.LookApproach,
    modifier: Modifier = Modifier,
    onLookClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onLookClick,
        border = ButtonDefaults.outlinedBorder(
            color = ColorPalette.lime
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppTheme.colors.textPrimary
        ),
        size = ButtonDefaults.sizeMedium.copy(
            contentPadding = PaddingValues(all = 0.dp),
        ),
        enabled = approach.isEnabled,
        modifier = modifier
    ) {
        // Same pattern as the like button, using the look icon pair.
        Icon(
            imageVector = ImageVector.vectorResource(
                if (approach.selected) IconResources.lookSelected
                else IconResources.look
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
        )
    }
}

@Composable
fun VisitorMessageButton(
    modifier: Modifier = Modifier,
    onMessageClick: () -> Unit = {},
) {
    // No enabled argument is passed here, so OutlinedButton's own default decides whether the button
    // responds.
    OutlinedButton(
        onClick = onMessageClick,
        border = ButtonDefaults.outlinedBorder(
            color = ColorPalette.lime
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppTheme.colors.textPrimary
        ),
        size = ButtonDefaults.sizeMedium.copy(
            contentPadding = PaddingValues(all = 0.dp),
        ),
        modifier = modifier,
        content = ButtonContents.message()
    )
}

@Composable
fun VisitorThanksButton(
    modifier: Modifier = Modifier,
    onThanksClick: () -> Unit = {},
) {
    // Same as the message button, with thanks content.
    OutlinedButton(
        onClick = onThanksClick,
        border = ButtonDefaults.outlinedBorder(
            color = ColorPalette.lime
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppTheme.colors.textPrimary
        ),
        size = ButtonDefaults.sizeMedium.copy(
            contentPadding = PaddingValues(all = 0.dp),
        ),
        modifier = modifier,
        content = ButtonContents.thanks()
    )
}
