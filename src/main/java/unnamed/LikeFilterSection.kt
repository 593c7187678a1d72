/*
 * Compose UI that shows a like-filter button only while the subscription state is Available,
 * fading it in and out. LikeFilterSection narrows the state and drives AnimatedVisibility.
 * LikeFilterContent draws an icon and a label inside a medium bleached button.
 * getDisplayTextWithColor picks the label and colour, and the colour is supplied to both through
 * LocalContentColor.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource

val sharedState: ButtonState = ButtonStates.button()

@Composable
private fun LikeFilterContent(
    onClick: () -> Unit,
    available: SubscriptionState.Available,
    modifier: Modifier = Modifier
) {
    PrimaryBleachedButton(
        onClick = onClick,
        modifier = modifier,
        size = ButtonSize.Medium,
    ) {
        // The colour becomes LocalContentColor, so the icon tint and the text follow it unless the
        // text style sets its own colour.
        val (textResource, contentColor) = available.getDisplayTextWithColor()

        CompositionLocalProvider(LocalContentColor provides contentColor) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_like_filter),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = textResource.asString(),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = AppTheme.typography.labelLargeStrong,
            )
        }
    }
}

@Composable
fun LikeFilterSection(
    conditionStatus: SubscriptionState,
    onClickChangeCondition: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any state that is not Available becomes null, which hides the section.
    val available = conditionStatus as? SubscriptionState.Available

    AnimatedVisibility(
        modifier = modifier,
        visible = available != null,
        enter = fadeIn(tween()),
        exit = fadeOut(tween()),
    ) {
        // AnimatedVisibility keeps composing this lambda during fade-out, when available may
        // already be null, so nothing is drawn then.
        if (available != null) {
            LikeFilterContent(
                onClick = onClickChangeCondition,
                available = available,
            )
        }
    }
}

@Composable
private fun SubscriptionState.Available.getDisplayTextWithColor(): Pair<TextResource, Color> {
    // Both labels are remembered once, regardless of the state.
    val inactiveText = remember { TextResource.ofResourceId(FilterTypes.inactiveLabel) }
    val activeText = remember { TextResource.ofResourceId(FilterTypes.activeLabel) }

    // The result is recomputed only when the receiver changes. For example, ActiveSubscription
    // with isEnabled true and isApplied false gets the inactive label in emerald; with both true,
    // it gets the active label in navy.
    return remember(this) {
        when (this) {
            is SubscriptionState.Available.InactiveSubscription ->
                inactiveText to ColorPalette.emerald
            is SubscriptionState.Available.ActiveSubscription -> {
                if (this.condition.isEnabled && this.condition.isApplied) {
                    activeText to ColorPalette.navy
                } else {
                    inactiveText to ColorPalette.emerald
                }
            }
        }
    }
}
