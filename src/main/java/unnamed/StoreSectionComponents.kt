/*
 * Lays out a horizontal strip of equal-width store cards from an OtherPairsUiModel, using one
 * private card builder for every entry. The model's counts become the cards' animated text, and a
 * null count becomes an empty string. A single isEnabled flag dims and disables most cards. The
 * second card appears only when showSecondary is set. The row's intrinsic height lets every card
 * stretch to the height of the tallest one.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

// Clickable store card: icon above an animated counter, with an optional badge that fades with the card.
@Composable
private fun drawItem(
    @DrawableRes iconRes: Int,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    showBadge: Boolean = false
) {
    // Animates between 1 and 0.3 whenever enabled flips. Both the card body and the badge read
    // this value so they fade together, since the badge sits outside the column that carries the
    // alpha modifier.
    val contentAlpha by animateFloatAsState(
        targetValue = if (enabled) 1f else 0.3f,
        label = "contentAlpha"
    )
    // With indication null, a tap shows no ripple, and a disabled card ignores taps. The
    // interaction source is remembered so it survives recomposition.
    BadgedBox(
        modifier = modifier
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        badge = {
            if (showBadge) {
                // The badge is not under the column's alpha, so its border fakes the fade by
                // blending surface over white. At alpha 0.3, for example, the border is 30%
                // surface and 70% white.
                Badge(
                    backgroundColor = Color.White,
                    contentColor = Color.White,
                    modifier = Modifier
                        .offset(x = (-10).dp, y = 5.dp)
                        .clip(CircleShape)
                        .size(20.dp)
                        .border(
                            width = 2.dp,
                            color = MaterialTheme.colors.surface.copy(alpha = contentAlpha).compositeOver(Color.White),
                            shape = CircleShape
                        ),
                ) {
                    // The badge icon applies the same contentAlpha to its tint, so it dims
                    // together with the border.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = IconResources.badgeIcon),
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colors.onSurface.copy(alpha = contentAlpha),
                        contentDescription = null
                    )
                }
            }
        }
    ) {
        // Alpha comes first in the chain, so the clipped background and all children dim together.
        // fillMaxHeight depends on the parent row's intrinsic height to match the card heights.
        Column(
            modifier = Modifier
                .alpha(contentAlpha)
                .clip(RoundedCornerShape(12.dp))
                .background(color = MaterialTheme.colors.surface)
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When the caller passes no color, the tint stays Color.Unspecified, which Material's
            // Icon treats as no tint, so the vector's own colors show.
            Icon(
                imageVector = ImageVector.vectorResource(id = iconRes),
                modifier = Modifier.size(24.dp),
                tint = color,
                contentDescription = null
            )
            // The animation is keyed on the text string. A changed count scales the new value in
            // while the old one scales out, and an unchanged string does not animate.
            AnimatedContent(
                targetState = text,
                transitionSpec = {
                    scaleIn() togetherWith scaleOut()
                },
                label = "counter",
            ) {
                Text(text = it)
            }
        }
    }
}

/**
 * Turns the model into cards. Every click callback defaults to a no-op, so callers wire only the
 * cards they need.
 */
@Composable
fun OtherPairsStoreSection(
    uiModel: OtherPairsUiModel,
    modifier: Modifier = Modifier,
    onFirstItemClick: () -> Unit = {},
    onSecondItemClick: () -> Unit = {},
    onThirdItemClick: () -> Unit = {},
    onFourthItemClick: () -> Unit = {},
) {
    // IntrinsicSize.Max sizes the row to its tallest card. Each card's weight of 1f splits the
    // width left after the 12dp gaps into equal shares.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // A null primaryCount yields an empty string, so the card shows only its icon.
        drawItem(
            modifier = Modifier.weight(1f),
            iconRes = IconResources.firstItemIcon,
            text = uiModel.primaryCount?.toString() ?: "",
            onClick = onFirstItemClick,
            color = ColorPalette.red500,
            showBadge = true,
            enabled = uiModel.isEnabled
        )

        // When this flag is false, only three cards share the width, each taking a third.
        if (uiModel.showSecondary) {
            drawItem(
                modifier = Modifier.weight(1f),
                iconRes = IconResources.secondItemIcon,
                text = uiModel.secondaryCount?.toString() ?: "",
                onClick = onSecondItemClick,
                color = colorResource(ColorRes.secondItemTint),
                showBadge = true,
                enabled = uiModel.isEnabled
            )
        }
        // This card ignores isEnabled and stays clickable and fully opaque. It also keeps its
        // icon's own colors.
        drawItem(
            modifier = Modifier.weight(1f),
            iconRes = IconResources.thirdItemIcon,
            text = uiModel.tertiaryCount?.toString() ?: "",
            onClick = onThirdItemClick,
            showBadge = true,
            enabled = true
        )

        // The fourth card shows a fixed string resource instead of a count, has no badge, and uses
        // the untinted icon.
        drawItem(
            modifier = Modifier.weight(1f),
            iconRes = IconResources.fourthItemIcon,
            text = stringResource(id = StringResources.fourthItemLabel),
            onClick = onFourthItemClick,
            enabled = uiModel.isEnabled
        )
    }
}
