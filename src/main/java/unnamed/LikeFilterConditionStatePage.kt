/*
 * Shows a page where the user picks a country from a dropdown and toggles state chips that belong
 * to that country. Only the chosen country is kept as local state. Each chip tap passes the result
 * of `item.toggleSelection` to `onItemUpdate`, so the caller owns the item and must pass the
 * updated one back in.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterCondition
import kotlinx.collections.immutable.toImmutableList

/** 地方設定ページ(共通) */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T : LikeFilterCondition.ResidenceFilterBase<out T>> LikeFilterConditionStatePage(item: T, onItemUpdate: (T) -> Unit, onPageClose: () -> Unit, modifier: Modifier = Modifier.Companion) {
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    // Starts on the first entry of `item.countries`, and `first()` throws if that list is empty.
    // Because `remember` has no key, the chosen country stays the same when the caller passes in a
    // new item.
    var selected by remember { mutableStateOf(item.countries.first().id to item.countries.first().name) }
    Column(modifier = modifier.padding(bottom = navigationBarsPadding.calculateBottomPadding())) {
        Spacer(Modifier.height(12.dp))
        LikeFilterConditionPageHeader(item, onPageClose)

        Spacer(Modifier.height(12.dp))

        val countries = item.countries.map {
            CountryItem(
                id = it.id,
                name = it.name
            )
        }

        DropDownCountryMenu(
            selected = CountryItem(
                id = selected.first,
                name = selected.second
            ),
            options = countries.toImmutableList(),
            modifier = Modifier.padding(start = 8.dp),
            onItemSelect = { selected = it.id to it.name }
        )

        // The states are filtered again on every recomposition by matching `countryId` against the
        // chosen country's id. Picking another country in the dropdown therefore swaps the chip
        // list at once.
        val stateSelections = item.states.filter { it.countryId == selected.first }

        // `weight(1f)` gives the chips the column height left below the header and dropdown, so
        // they scroll inside that space. The bottom padding leaves 200dp of empty room after the
        // last chip.
        FlowRow(
            modifier = Modifier
                .background(AppTheme.colors.background)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(
                    top = 8.dp,
                    bottom = 200.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start)
        ) {
            // The haptic handle is read here, in the composable scope, because the `onClick`
            // lambdas below are not composable and cannot read composition locals.
            val hapticFeedback = LocalHapticFeedback.current
            stateSelections.forEach { stateSelection ->
                StateSelectionChip(
                    text = stateSelection.stateSelection.name,
                    selected = item.containsSelection(stateSelection),
                    enabled = item.isEligible,
                    onClick = {
                        onItemUpdate(item.toggleSelection(stateSelection))
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                )
            }
        }
    }
}
