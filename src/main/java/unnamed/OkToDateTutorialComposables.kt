/*
 * Holds reusable composable lambdas for a tutorial: one draws a single pager page from its index,
 * three draw button label text, and one renders the tutorial bottom sheet. Each page reads its
 * image and title from OkToDateTutorial.fromOrdinal, so page indices must line up with that type's
 * ordinals.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.message.compose.tutorial.OkToDateTutorialBottomSheet
import jp.garrator.android.pairs.message.value.OkToDateTutorial

object OkToDateTutorialComposables {
    /**
     * The page index goes to fromOrdinal twice, once for the image and once for the title. The
     * bottom padding is zero, so the trailing 24dp spacer sets the gap below the text.
     */
    val pagerItem: @Composable (PagerScope.(Int) -> Unit) = { page ->
        Column(
            modifier = Modifier.padding(
                start = 24.dp,
                top = 24.dp,
                end = 24.dp,
                bottom = 0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(
                    id = OkToDateTutorial.fromOrdinal(page).imageContent
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(140.dp)
                    .width(328.dp)
            )
            Spacer(modifier = Modifier.size(16.dp))
            // minLines = 2 reserves two lines of height even for a one-line title, so pages with
            // short and long titles keep the same layout height.
            Text(
                text = stringResource(id = OkToDateTutorial.fromOrdinal(page).title),
                modifier =  Modifier,
                color = ColorPalette.jet,
                textAlign = TextAlign.Center,
                minLines = 2,
                style = AppTypography.typography.headline
            )
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
    /**
     * This label uses the theme's primary color, while the two primary labels below use white and
     * differ only in which string resource they show.
     */
    val textButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = StringResources2.textButtonLabel),
            color = AppTheme.colors.primary,
            style = AppTypography.typography.button
        )
    }

    val primaryButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = StringResources2.primaryButtonLabel),
            color = ColorPalette.white,
            style = AppTypography.typography.button
        )
    }

    val primaryButtonAltLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = StringResources2.altPrimaryButtonLabel),
            color = ColorPalette.white,
            style = AppTypography.typography.button
        )
    }

    /**
     * The finish and skip callbacks do nothing, so the sheet can render without any navigation
     * wiring.
     */
    val previewContent: @Composable (() -> Unit) = {
        OkToDateTutorialBottomSheet(
            onFinishOkToDateTutorials = {},
            onFinishOkToDateTutorialsButtonClick = {}
        )
    }
}
