/*
 * Holds reusable composable lambdas for the message tab's top bar. Two of them draw icons tinted
 * with the current LocalContentColor. The third shows the HideInactiveUser menu entry, and
 * surfaceLambda shows that same menu inside a Material Surface.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.message.presentation.top.ui.MessageMenu

internal object TopBarMessageComposables {

    internal val safetyIconLambda: @Composable () -> Unit = {
        Icon(
            painter = IconResolver.painter(IconResources.safetyCenter),
            contentDescription = "Safety Center",
            tint = LocalContentColor.current
        )
    }

    internal val moreItemsLambda: @Composable () -> Unit = {
        Icon(
            painter = IconResolver.painter(IconResources.moreItems),
            contentDescription = "More items for message tab",
            tint = LocalContentColor.current
        )
    }

    internal val menuLambda: @Composable () -> Unit = {
        MenuMessage(
            MessageMenu.HideInactiveUser,
            onMenuClick = {},
        )
    }

    internal val surfaceLambda: @Composable () -> Unit = {
        Surface(content = this.menuLambda)
    }
}
