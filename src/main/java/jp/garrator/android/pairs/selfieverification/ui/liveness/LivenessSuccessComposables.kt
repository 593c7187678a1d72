/*
 * Composable lambdas for the liveness result screen: button labels, a status line chosen by a
 * Boolean, a counter, and previews of LivenessSuccessScreen. The status and counter lambdas take
 * AnimatedContentScope as receiver, so they run as content of an animation keyed on that Boolean
 * or Int.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import unnamed.ColorPalette

private object LivenessSuccessComposables {
    val lambdaSuccessButton: @Composable (RowScope.() -> Unit) = @Composable { Text(stringResource(StringIds.successPrimaryButtonLabel)) }
    /**
     * A true value shows the positive label and false shows the negative one; both branches share
     * color, centering and titleLarge style, so only the text differs.
     */
    val lambdaStatusContent: @Composable (AnimatedContentScope.(Boolean) -> Unit) = @Composable { label -> if (label) { val parametrizedLabel = stringResource(StringIds.statusLabelPositive); Text(text = parametrizedLabel, color = ColorPalette.smoke, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge) } else { val parametrizedLabel = stringResource(StringIds.statusLabelNegative); Text(text = parametrizedLabel, color = ColorPalette.smoke, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge) } }
    /**
     * Reads the same resource as the success button, so both show identical text.
     */
    val lambdaRetryButton: @Composable (RowScope.() -> Unit) = @Composable { Text(stringResource(StringIds.successPrimaryButtonLabel)) }
    // Counter text, formatted with the default locale
    val lambdaCounter: @Composable (AnimatedContentScope.(Int) -> Unit) = @Composable { Text(text = "%d".format(it), style = MaterialTheme.typography.displayLarge.copy(fontSize = 22.sp, lineHeight = 1.3.em, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None))) }
    /**
     * This and the next preview both pass Success with all three flags true, so they render the
     * same state.
     */
    val lambdaPreviewOne: @Composable (() -> Unit) = @Composable { LivenessSuccessScreen(CheckState.Success(true, true, true)) }
    val lambdaPreviewTwo: @Composable (() -> Unit) = @Composable { LivenessSuccessScreen(CheckState.Success(true, true, true)) }
    /**
     * Renders the Failure state, the only preview not built from Success.
     */
    val lambdaPreviewThree: @Composable (() -> Unit) = @Composable { LivenessSuccessScreen(CheckState.Failure) }
}
