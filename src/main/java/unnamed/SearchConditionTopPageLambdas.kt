/*
 * Holds fixed composable lambdas for a search condition screen: button labels read from string
 * resources, and section headers drawn through drawSearchConditionSectionHeader. Each is a val on
 * an object, so callers pass the same lambda instance on every recomposition rather than building
 * a new one per call. RowScope lambdas suit button content slots, LazyItemScope ones suit lazy
 * list items, and the two plain lambdas lay out a header column and a bottom pair of buttons. None
 * holds state or needs a call order, and resources are resolved each time a lambda composes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.searchcondition.ui.page.drawSearchConditionBottomSection
import jp.garrator.android.pairs.searchcondition.ui.page.drawSearchConditionSectionHeader

// Composable lambdas of the search condition top page, shared as singletons.
object SearchConditionTopPageLambdas {
    val headerTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources2.headerTextButtonLabel))
    }
    /**
     * Shows the same label resource as bottomSecondaryButtonLambda, so both render identical text.
     */
    val sectionSecondaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources2.bottomSecondaryButtonLabel))
    }
    val seventhSectionItemLambda: @Composable LazyItemScope.() -> Unit = {
        drawSearchConditionSectionHeader(titleResId = StringResources2.seventhSectionTitle)
    }
    val bottomSecondaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources2.bottomSecondaryButtonLabel))
    }
    val footerTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources2.footerTextButtonLabel))
    }
    val primaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources2.primaryButtonLabel))
    }
    val firstSectionItemLambda: @Composable LazyItemScope.() -> Unit = {
        drawSearchConditionSectionHeader(titleResId = StringResources2.firstSectionTitle)
    }
    val secondSectionItemLambda: @Composable LazyItemScope.() -> Unit = {
        drawSearchConditionSectionHeader(titleResId = StringResources2.secondSectionTitle)
    }
    /**
     * Unlike the other list headers, this one passes an explicit color and enabledColor pair
     * instead of the defaults.
     */
    val thirdSectionItemLambda: @Composable LazyItemScope.() -> Unit = {
        drawSearchConditionSectionHeader(
            titleResId = StringResources2.thirdSectionTitle,
            color = ColorPalette.sunrise,
            enabledColor = ColorPalette.dawn
        )
    }
    /**
     * The inner stringResource runs first and its result becomes the format argument, so a format
     * with one placeholder shows the highlighted title text in its place.
     */
    val formattedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources2.secondaryButtonLabelFormat, stringResource(StringResources2.highlightedTitle)))
    }
    val secondaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources2.secondaryButtonLabel))
    }
    val fourthSectionItemLambda: @Composable LazyItemScope.() -> Unit = {
        drawSearchConditionSectionHeader(titleResId = StringResources2.fourthSectionTitle)
    }
    /**
     * Only the title is given, so the header takes the default colors, as do the sixth and most
     * other sections.
     */
    val fifthSectionItemLambda: @Composable LazyItemScope.() -> Unit = {
        drawSearchConditionSectionHeader(
            titleResId = StringResources2.fifthSectionTitle,
        )
    }
    val sixthSectionItemLambda: @Composable LazyItemScope.() -> Unit = {
        drawSearchConditionSectionHeader(
            titleResId = StringResources2.sixthSectionTitle,
        )
    }
    /**
     * The three headers stack top to bottom in call order and are centered horizontally in the
     * column.
     */
    val columnContentLambda: @Composable (() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            drawSearchConditionSectionHeader(
                titleResId = StringResources2.secondSectionTitle
            )
            drawSearchConditionSectionHeader(
                titleResId = StringResources2.highlightedTitle,
                color = ColorPalette.sunrise,
                enabledColor = ColorPalette.dawn
            )
            // Uses a different color pair from the header above, so the two titles render in
            // distinct colors.
            drawSearchConditionSectionHeader(
                titleResId = StringResources2.mutedTitle,
                color = ColorPalette.pewter,
                enabledColor = ColorPalette.gunmetal
            )
        }
    }
    /**
     * Both click callbacks are empty lambdas, so pressing either button runs no code from here.
     */
    val buttonPairLambda: @Composable (() -> Unit) = {
        drawSearchConditionBottomSection(
            primaryButtonOnClick = {},
            secondaryButtonOnClick = {}
        )
    }
}
