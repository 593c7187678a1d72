/*
 * Draws circular 72dp icon buttons for liking or skipping a profile. LikeButton and SkipLikeButton
 * each choose a vector icon and tint, then pass them with the caller's modifier and click handler
 * to ApproachButton. ApproachButton adds the shared white background, faint pine circular border
 * and flat elevation. Each wrapper defaults onClick to a private no-op, so a button built without
 * one does nothing when pressed.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
private fun ApproachButton(
    imageVector: ImageVector,
    tint: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::emptyApproachAction,
) {
    // Both elevations are zero, so the button stays flat even when pressed, and the border follows
    // the same circle shape as the button.
    Button(
        onClick = onClick,
        modifier = modifier
            .size(size = 72.dp)
            .border(
                width = 1.dp,
                color = AppColors.pine.copy(alpha = 0.3f),
                shape = CircleShape,
            ),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.white,
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
    ) {
        // With a null contentDescription, accessibility services get no label for the icon.
        Icon(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier.size(size = 36.dp),
            tint = tint,
        )
    }
}

private fun emptyApproachAction() = Unit

@Composable
fun LikeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::emptyLikeAction,
) {
    ApproachButton(
        imageVector = ImageVector.vectorResource(id = IconResources.like),
        tint = AppColors.pink,
        modifier = modifier,
        onClick = onClick,
    )
}

private fun emptyLikeAction() = Unit

@Composable
fun SkipLikeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::emptySkipAction,
) {
    // The skip tint is the theme colour at 95% opacity, while the like tint is used unchanged.
    ApproachButton(
        imageVector = ImageVector.vectorResource(id = IconResources.skipLike),
        tint = AppColors.pause.copy(alpha = 0.95f),
        modifier = modifier,
        onClick = onClick,
    )
}

private fun emptySkipAction() = Unit
