/*
 * Draws a horizontal top bar of three tappable icons: a private-mode toggle, then two icons that
 * can each carry a text badge. OtherTopBar reads the private-mode state and both badge strings
 * from the UI model and sends every tap back through callbacks, so the bar keeps no state of its
 * own. Each icon is drawn by LegacyItem, and OtherBadge animates its badge in and out. The
 * private-mode icon swaps with a scale animation whenever the state changes.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType

/**
 * onModeChange is passed the state currently shown, not a new one, so choosing the next state is
 * left to the caller.
 */
@Composable
fun OtherTopBar(
    uiModel: OtherTopBarUiModel,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    onModeChange: (PrivateModeType) -> Unit = { },
    onLeadingClick: () -> Unit = {},
    onTrailingClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
    ) {
        // Reading the state into a local lets the click lambda hand back exactly the value that
        // this composition drew.
        val type = uiModel.privateModeState
        PrivateModeItem(
            type = type,
            onClick = { onModeChange(type) }
        )

        // An empty formattedNotificationCount hides this badge, because OtherBadge shows its badge
        // only for non-empty text.
        OtherBadge(
            text = uiModel.formattedNotificationCount,
        ) {
            LegacyItem(
                icon = R.drawable.ic_notification,
                onClick = onLeadingClick,
            )
        }

        OtherBadge(
            text = uiModel.settingsAlertSuffix,
        ) {
            LegacyItem(
                icon = IconResources.trailing,
                onClick = onTrailingClick,
            )
        }
    }
}

/**
 * The icon fills a 40 dp square that is clickable as a whole. The padding comes after clickable in
 * the modifier chain, so with the default 8 dp the glyph is drawn in the inner 24 dp while taps
 * anywhere in the 40 dp still count. The default tint is the ambient content colour with the
 * ambient content alpha, read where the item is composed.
 */
@Composable
private fun LegacyItem(
    icon: Int,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(8.dp),
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    onClick: () -> Unit = {},
) {
    val size = 40.dp
    Icon(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = false,
                    radius = size / 2,
                ),
                role = Role.Button,
                onClick = onClick,
            )
            .padding(padding),
        tint = tint
    )
}

/**
 * Showing and hiding the badge, driven by whether text is empty, is animated apart from changes to
 * its text, so a count going from "3" to "4" animates only the label.
 */
@Composable
private fun OtherBadge(
    modifier: Modifier = Modifier,
    text: String = "",
    content: @Composable () -> Unit,
) {
    BadgedBox(
        badge = {
            // Scale the badge in and out around a pivot outside its lower left corner
            val origin = TransformOrigin(-0.4f, 1.2f)
            AnimatedVisibility(
                visible = text.isNotEmpty(),
                enter = scaleIn(transformOrigin = origin),
                exit = scaleOut(transformOrigin = origin),
                content = {
                    Badge(
                        modifier = Modifier.offset { IntOffset(-40, 34) },
                        backgroundColor = AppTheme.colors.badgeBackground,
                    ) {
                        // Keying on the text string scales the old label out and the new one in
                        // whenever the string changes.
                        AnimatedContent(
                            targetState = text,
                            transitionSpec = {
                                scaleIn() togetherWith scaleOut()
                            },
                            label = "text",
                        ) {
                            Text(it)
                        }
                    }
                },
            )
        },
        modifier = modifier,
        content = { content() },
    )
}

@Composable
private fun PrivateModeItem(
    type: PrivateModeType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // A state change swaps the icon with a scale transition. None, NotAvailable and Disabled share
    // the off icon with the default tint, and every state stays clickable.
    AnimatedContent(
        targetState = type,
        modifier = modifier,
        transitionSpec = {
            scaleIn() togetherWith scaleOut()
        },
        label = "private mode",
    ) { targetState ->
        when (targetState) {
            PrivateModeType.Enabled -> {
                LegacyItem(
                    icon = IconResources.privateModeOn,
                    tint = AppColors.enabledIconTint,
                    onClick = onClick
                )
            }

            PrivateModeType.None,
            PrivateModeType.NotAvailable,
            PrivateModeType.Disabled -> {
                LegacyItem(
                    icon = IconResources.privateModeOff,
                    onClick = onClick
                )
            }
        }
    }
}
