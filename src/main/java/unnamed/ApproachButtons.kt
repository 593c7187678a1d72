/*
 * Draws round action buttons that show a filled, tinted look when selected and an outlined look
 * otherwise. Each public button picks an icon resource and a tint, then passes them to
 * ApproachCircleButton along with its click handler, modifier and flags. That helper places both
 * looks side by side in fade animations keyed on selected, so flipping selected fades one out
 * while the other fades in. Both looks size themselves from the incoming constraints and pad the
 * icon by a tenth of that size.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * Shares the Ocean tint with the like and look buttons; only the icon resource differs.
 */
@Composable
fun ApproachThanksLikeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    selected: Boolean = false,
) = ApproachCircleButton(
    icon = ImageVector.vectorResource(R.drawable.ic_thanks_like_overlay),
    tint = ColorPalette.ocean,
    onClick,
    modifier,
    enabled,
    selected
)


@Composable
private fun ApproachCircleButton(
    icon: ImageVector,
    tint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
) {
    // Cross-fade between the filled and outlined variants; only the visible one is enabled
    AnimatedVisibility(selected, enter = fadeIn(), exit = fadeOut()) {
        // Enabled only while selected, so this copy cannot take a click while it is still fading
        // out after selected turns false.
        ApproachFilledCircleButton(icon, tint, onClick, modifier, enabled && selected)
    }
    AnimatedVisibility(!selected, enter = fadeIn(), exit = fadeOut()) {
        // Mirrors the filled case: this copy is disabled as soon as selected becomes true, even
        // while it fades out. Both copies receive the same modifier, so each is sized and placed
        // by it on its own.
        ApproachOutlinedCircleButton(icon, onClick, modifier, enabled && !selected)
    }
}

@Composable
private fun ApproachFilledCircleButton(
    icon: ImageVector,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = BoxWithConstraints(modifier = modifier) {
    // Side length taken from the smaller of the incoming max constraints
    val side = minOf(maxWidth, maxHeight)
    // A tenth of the side, truncated to whole dp: a side of 56 gives 5.6, so every edge gets 5 dp
    // of padding.
    val padding = (side.value / 10f).toInt().dp

    Button(
        onClick = onClick,
        modifier = Modifier.size(side),
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(backgroundColor = color),
        contentPadding = PaddingValues(all = padding)
    ) {
        // The icon fills the height left inside the padding and is always drawn black over the
        // tinted fill; it has no content description.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            tint = Color.Black
        )
    }
}


@Composable
private fun ApproachOutlinedCircleButton(
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = BoxWithConstraints(modifier = modifier) {
    // Side length taken from the smaller of the incoming max constraints
    val side = minOf(maxWidth, maxHeight)
    // Uses the same tenth-of-side rule as the filled look, so both looks keep equal icon insets at
    // the same size.
    val padding = (side.value / 10f).toInt().dp

    // Keeps the default outlined style but replaces its content padding with the computed one, and
    // draws a black circular border instead of using the tint.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(side),
        enabled = enabled,
        shape = CircleShape,
        border = BorderStroke(1.dp, Color.Black),
        contentPadding = PaddingValues(all = padding),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            tint = Color.Black
        )
    }
}


@Composable
fun ApproachLikeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    selected: Boolean = false,
) = ApproachCircleButton(
    icon = ImageVector.vectorResource(R.drawable.like_icon),
    tint = ColorPalette.ocean,
    onClick,
    modifier,
    enabled,
    selected
)

@Composable
fun ApproachLookButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    selected: Boolean = false,
) = ApproachCircleButton(
    icon = ImageVector.vectorResource(R.drawable.look),
    tint = ColorPalette.ocean,
    onClick,
    modifier,
    enabled,
    selected
)

/**
 * Unlike the other buttons, this one is tinted grey (the design's Sage) with its alpha set to 0.95.
 */
@Composable
fun ApproachSkipButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    selected: Boolean = false,
) = ApproachCircleButton(
    icon = ImageVector.vectorResource(R.drawable.skip_icon),
    tint = ColorPalette.gray500.copy(0.95f),
    onClick,
    modifier,
    enabled,
    selected
)

/** The approach buttons, under the names that the partner card calls them by. */
object ApproachButtons {
    @Composable
    fun skipButton(onClick: () -> Unit, selected: Boolean, modifier: Modifier = Modifier) =
        ApproachSkipButton(modifier, onClick, selected = selected)

    @Composable
    fun likeButton(onClick: () -> Unit, selected: Boolean, modifier: Modifier = Modifier) =
        ApproachLikeButton(modifier, onClick, selected = selected)

    @Composable
    fun lookButton(onClick: () -> Unit, selected: Boolean, modifier: Modifier = Modifier) =
        ApproachLookButton(modifier, onClick, selected = selected)

    @Composable
    fun thanksLikeButton(onClick: () -> Unit, selected: Boolean, modifier: Modifier = Modifier) =
        ApproachThanksLikeButton(modifier, onClick, selected = selected)
}
