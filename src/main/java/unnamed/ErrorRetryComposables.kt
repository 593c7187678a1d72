/*
 * Holds the content for a retry button: a localized string in the palette's smoke color.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ErrorRetryComposables {
	val contentLambda: @Composable ButtonScope.() -> Unit = {
		Text(
			text = stringResource(id = StringIds.ls),
			color = ColorPalette.smoke
		)
	}
}
