/*
 * Keeps ready-made composable lambdas as fields of one singleton object, so each is allocated once
 * and can be passed as a content slot from anywhere. The surface lambdas nest a sibling content
 * lambda inside a Surface with the shared background color. They read that sibling only when
 * composed, so field declaration order does not matter.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.foundation.layout.t
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateButton
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateComponentPreview
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateDivider
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateIcon

object ShotDateComponentLambdas {
    /**
     * Its AnimatedVisibilityScope receiver means it can only be passed where such a scoped content
     * lambda is expected, not called as plain composable content.
     */
    val progressIndicatorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        // Show loading indicator
        CircularProgressIndicator(
            modifier = Modifier.t(DpUnits.dp(24)),
            color = AppTheme.colors.progressIndicator,
            strokeWidth = DpUnits.dp(2)
        )
    }

    /**
     * Renders a button whose click runs emptyAction, so tapping it has no effect.
     */
    val clickLambda7: @Composable () -> Unit = {
        ShotDateButton(onClickAction = ::emptyAction)
    }

    private fun emptyAction() {
        // No-op action
    }

    val spacerLambda9: @Composable () -> Unit = {
        // Show divider
        ShotDateDivider(
            color = ColorPalette.sapphire,
            modifier = Modifier.t(DpUnits.dp(8))
        )
    }

    // Button
    val outlinedButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources3.stringResource(id = StringResources2.buttonText)
        )
    }

    val shotDateLambda3: @Composable () -> Unit = {
        // Show icon
        ShotDateIcon(
            icon = IconResources.shotDateIcon,
            modifier = Modifier.t(DpUnits.dp(300))
        )
    }

    /**
     * Wraps the shared preview component so that surfaceLambda6 can show it inside a Surface.
     */
    val shotDateLambda5: @Composable () -> Unit = {
        ShotDateComponentPreview()
    }

    /**
     * This lambda and surfaceLambda8 chain Modifier.f() ahead of background, which surfaceLambda4
     * and surfaceLambda6 leave out.
     */
    val surfaceLambda10: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.f().background(ModifierFactory2.backgroundColor),
            content = spacerLambda9
        )
    }

    val surfaceLambda4: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.background(ModifierFactory2.backgroundColor),
            content = shotDateLambda3
        )
    }

    val surfaceLambda6: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.background(ModifierFactory2.backgroundColor),
            content = shotDateLambda5
        )
    }

    val surfaceLambda8: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.f().background(ModifierFactory2.backgroundColor),
            content = clickLambda7
        )
    }
}
