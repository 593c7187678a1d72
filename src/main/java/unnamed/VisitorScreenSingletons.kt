/*
 * Holds ready-made composable lambdas for a visitor screen: two identical full-width spacers for
 * lazy list items, and three button bodies for a RowScope. As vals of an object, each lambda is
 * built once and the same instance is passed on every call. The button bodies differ. One draws a
 * horizontal gradient with padding taken from AppSpacing.current and centres a white label over
 * it. One shows the same label in white with no background. The last shows a secondary label in
 * the default text colour.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The lambdas capture no state, so any screen can share them; the two spacer lambdas produce the
 * same layout.
 */
internal object VisitorScreenSingletons {
    /** Lambda 1 */
    val `itemSpacerLambda`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
    }

    /** Lambda 2 */
    val `spacerLambda`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
    }

    /** Lambda 3 */
    val `primaryButtonLabelLambda`: @Composable RowScope.() -> Unit = {
        // Label drawn over a gradient background that fills the button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            ColorPalette.gradientStart(),
                            ColorPalette.gradientEnd()
                        )
                    )
                )
                .padding(AppSpacing.current.buttonContentPadding),
            contentAlignment = Alignment.Center,
        ) {
            // The Text fills the Box width and centres its own text, so the label stays centred
            // across the full width; its 4.dp vertical padding adds to buttonContentPadding.
            Text(
                text = stringResource(R.string.visitor_button_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        }
    }

    /** Lambda 4 */
    val `primaryButtonTextLambda`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.visitor_button_label),
            color = Color.White,
        )
    }

    /** Lambda 5 */
    val `primaryButtonErrorLambda`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.visitor_button_label_secondary),
        )
    }
}
