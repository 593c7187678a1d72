/*
 * Holds ready-made composable lambdas for the premium option summary sheet: a padded, centred
 * column of summary rows, button label contents, and screen, header, item and footer variants. The
 * getter properties return the stored lambdas, so every read yields the same instance. Variants
 * that need callbacks are wired to empty private functions, so they render without logging,
 * dismissing or posting results.
 */
package jp.garrator.android.pairs.searchgrouping.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.Alignments
import unnamed.ButtonScope
import unnamed.IconResources
import unnamed.SearchGroupingPremiumOptionSummaryScreen
import unnamed.StringResources2
import unnamed.footerContent
import unnamed.headerContent
import unnamed.itemContent
import unnamed.itemsContent

object PremiumOptionSummaryComposables {

    /**
     * Returns the lambda stored in the next field and never builds a new one.
     */
    val summaryList: @Composable () -> Unit
        get() = summaryListLambda

    val summaryListLambda = @Composable {
        Column(
            Modifier
                .wrapContentWidth()
                .padding(
                    top = 16.dp,
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignments.Companion.horizontal
        ) {
            // Adds one row per PremiumOptionSummary entry, in declaration order, 8dp apart; with
            // no entries the column is empty but keeps its 16dp top and 24dp bottom padding.
            PremiumOptionSummary.entries.forEach {
                itemContent(
                    icon = it.icon,
                    text = it.text
                )
            }
        }
    }

    val primaryButton: @Composable ButtonScope.() -> Unit
        get() = primaryButtonLambda

    /**
     * ButtonScope is the receiver, so this content can only be placed inside a button slot.
     */
    val primaryButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(text = stringResource(StringResources2.primaryButtonLabel))
    }

    /**
     * Renders the full summary screen; both callbacks do nothing, so neither tap logs, posts a
     * result or dismisses.
     */
    val twoButtonsLambda = @Composable {
        SearchGroupingPremiumOptionSummaryScreen(
            onPremiumEntrance = { onFirstNoop() },
            onClickBack = { onSecondNoop() },
        )
    }

    // No-op callbacks
    private fun onFirstNoop() {
    }

    private fun onSecondNoop() {
    }

    val legacyTextButton: @Composable ButtonScope.() -> Unit
        get() = legacyTextButtonLambda

    /**
     * Same shape as the primary label, but resolves StringResources2.textButtonLabel.
     */
    val legacyTextButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(
            text = stringResource(
                StringResources2.textButtonLabel,
            )
        )
    }

    /**
     * Calls headerContent with no arguments.
     */
    val nullContentLambda = @Composable {
        headerContent()
    }

    /**
     * Calls itemsContent with no arguments.
     */
    val nullIconLambda = @Composable {
        itemsContent()
    }

    /**
     * A single summary row with fixed icon and text resources, outside any column.
     */
    val iconTextLambda = @Composable {
        itemContent(
            icon = IconResources.summaryItemIcon,
            text = StringResources2.summaryItemText
        )
    }

    /**
     * Footer whose primary and secondary buttons both call empty functions, so tapping them has no
     * effect.
     */
    val twoButtonsAltLambda = @Composable {
        footerContent(
            primaryButton = { onFirstNoopAlt() },
            secondaryButton = { onSecondNoopAlt() },
        )
    }

    // No-op callbacks
    private fun onFirstNoopAlt() {
    }

    private fun onSecondNoopAlt() {
    }
}
