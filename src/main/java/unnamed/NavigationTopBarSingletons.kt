package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object NavigationTopBarSingletons {
    val `lambda1`: @Composable RowScope.() -> Unit = { }

    val `lambda2`: @Composable () -> Unit = {
        Icon(
        painter = ColorDefaults.loadImage(IconPainter.instance, IconResources.navigationIcon),
        contentDescription = null
        )
    }

    val `lambda3`: @Composable () -> Unit = {
        TopBarButtons.actionButton(
                onClick = {
                },
                text = StringResources3.getString(StringResources2.actionLabel)
        )
    }
}
