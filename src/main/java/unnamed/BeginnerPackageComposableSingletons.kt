/*
 * Holds composable lambdas as fields of one object, so each lambda is created once and the same
 * instance is reused by every caller. animatedVisibilityContent stacks the title and subtitle in a
 * column inside an AnimatedVisibilityScope. paddedTextContent draws a label whose style paints it
 * with a brush. surfaceContent passes the existing beginnerPackageContent instance to Surface as
 * its content instead of building a new lambda.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.components.drawBeginnerPackageContents
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.components.showSubtitle
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.components.showTitle

/**
 * Composable lambdas shared by the beginner package animated contents.
 */
@Suppress("MagicNumber")
internal object BeginnerPackageComposableSingletons {

    internal val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            showTitle()
            showSubtitle()
        }
    }

    internal val paddedTextContent: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringIds.beginnerPackageLabel),
            modifier = Modifier.padding(4.dp),
            style = AppTheme.typography.subtitle1.copy(brush = AppTheme.brushes.primary),
        )
    }

    /**
     * These literal arguments are why the object suppresses the MagicNumber warning.
     */
    internal val beginnerPackageContent: @Composable () -> Unit = {
        drawBeginnerPackageContents(displayBody = 13, displayCost = 1480)
    }

    internal val surfaceContent: @Composable () -> Unit = {
        Surface(content = beginnerPackageContent)
    }

}
