/*
 * Renders the outlined action buttons for a visitor: like, look, message and thanks. Look, message
 * and thanks all go through one private helper that draws an icon beside a text label; they differ
 * only in label, icon, enabled flag and vertical padding. Like is built on its own as a fixed-size
 * button with an icon and no label. Like and look read their approach state, where isEnabled turns
 * the button on or off and hasMessage picks a message variant of the icon.
 */
package jp.garrator.android.pairs.visitor.ui.component.legacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.IconResources
import unnamed.OutlinedButton
import unnamed.ButtonDefaults
import unnamed.StringResources

/**
 * Shared body for the labelled buttons; the caller passes only the content and state that vary.
 */
@Composable
private fun LegacyVisitorApproachButton(
    text: String,
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    paddingMode: LegacyPaddingMode = LegacyPaddingMode.Default,
) {
    // Starts from the medium outlined size and overrides only content padding. Horizontal padding
    // is fixed at 16.dp, and vertical padding comes from paddingMode, so the Narrow mode changes
    // only this value.
    val pairsNextOutlinedButtonStyle = ButtonDefaults.sizeMedium.copy(
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = paddingMode.verticalPadding
        )
    )
    // The caller's modifier is applied before the 12.dp padding, so any size the caller sets
    // includes that outer padding.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.padding(12.dp),
        enabled = enabled,
        border = ButtonDefaults.outlinedBorder(),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Unspecified),
        size = pairsNextOutlinedButtonStyle,
    ) {
        // The 6.dp spacing applies only between the icon and the label.
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label next to the icon names the button, so the icon has no content description.
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = text,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * いいね押下ボタンのアプローチ結果用
 */
@Composable
fun LegacyVisitorLikeButton(
    approach: ApproachState.LikeState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Square 48.dp with zero content padding, which leaves space for the 24.dp icon only. Unlike
    // the helper, it adds no outer 12.dp padding.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(48.dp),
        enabled = approach.isEnabled,
        border = ButtonDefaults.outlinedBorder(),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Unspecified),
        size = ButtonDefaults.sizeMedium.copy(
            contentPadding = PaddingValues(0.dp)
        ),
    ) {
        Icon(
            painter = painterResource(
                if (approach.hasMessage) {
                    // hasMessage true picks the message variant; false falls back to the plain
                    // like icon.
                    IconResources.likeWithMessage
                } else {
                    IconResources.like
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * 気になる押下ボタンのアプローチ結果用
 */
@Composable
fun LegacyVisitorLookButton(
    approach: ApproachState.LookState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Passes no paddingMode, so it uses LegacyPaddingMode.Default.
    LegacyVisitorApproachButton(
        text = stringResource(StringResources.lookButtonLabel),
        painter = painterResource(if (approach.hasMessage) IconResources.lookWithMessage else IconResources.look),
        onClick = onClick,
        modifier = modifier,
        enabled = approach.isEnabled,
    )
}

/**
 * メッセージボタンのアプローチ結果用
 */
@Composable
fun LegacyVisitorMessageButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Passes no enabled flag, so the helper's default true applies and this button is always
    // enabled.
    LegacyVisitorApproachButton(
        text = stringResource(StringResources.messageButtonLabel),
        painter = painterResource(IconResources.message),
        onClick = onClick,
        modifier = modifier,
    )
}

/**
 * ありがとうボタンのアプローチ結果用
 */
@Composable
fun LegacyVisitorThanksButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Like message, it is always enabled, but it uses the Narrow vertical padding.
    LegacyVisitorApproachButton(
        text = stringResource(StringResources.thanksButtonLabel),
        painter = painterResource(IconResources.thanks),
        onClick = onClick,
        modifier = modifier,
        paddingMode = LegacyPaddingMode.Narrow
    )
}
