/*
 * Holds composable lambdas for the shot date tutorial: an outlined button label and a full-screen
 * preview of the tutorial screen.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.shotdate.ui.tutorial.ShotDateTutorialScreen

object ShotDateTutorialComposables {

    /**
     * Button label that shows the tutorial button string with 24 dp of horizontal padding,
     * composed inside the button's RowScope.
     */
    @Suppress("unused")
    val outlinedButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            modifier = Modifier.Companion.padding(horizontal = 24.dp),
            text = stringResource(StringResources2.shotDateTutorialButton),
        )
    }

    /**
     * Shows the tutorial screen filling the available space, with both actions as no-ops so taps
     * do nothing.
     */
    val previewContent: @Composable (() -> Unit) = {
        ShotDateTutorialScreen(
            modifier = Modifier.Companion.fillMaxSize(),
            onClickClose = {},
            onClickNext = {},
        )
    }
}
