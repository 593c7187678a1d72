/*
 * Wraps an IconButton as reusable composable content: invoking it draws a button that runs the
 * given click action and shows the icon content held in Composables.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class IconButtonContent(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        drawIconButton()
    }

    @Composable
    private fun drawIconButton() {
        IconButton(
            onClick = onClick,
            content = Composables.iconContent,
        )
    }
}
