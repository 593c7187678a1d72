/*
 * Renders one onboarding question page: a centered title above a scrolling list of rows the user
 * can select, and it reports an analytics screen for the page. OnboardingSelectionListPage turns
 * the ui state into a screen event and passes the title, items and selected ids to
 * SelectionListScreen. SelectionListScreen lays these out and sends each tap back up as an item
 * id. The selection is held by the caller: this code only reads selectedItemIdList and forwards
 * clicks, so the highlight changes only when a new uiState arrives.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.AlcoholItem
import unnamed.AppTypography
import unnamed.ConsentItem
import unnamed.GenderItem
import unnamed.OnboardingAnnualIncomeUiState
import unnamed.OnboardingBodyBuildUiState
import unnamed.OnboardingEducationUiState
import unnamed.OnboardingHolidayUiState
import unnamed.OnboardingSelectionListItemUiState
import unnamed.SelectionListUiState
import unnamed.ProfileSelection2
import unnamed.RegSurveyUiState
import unnamed.SelectionListItem
import unnamed.asString
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import unnamed.plus

@Composable
internal fun OnboardingSelectionListPage(
    uiState: SelectionListUiState,
    onSelectItem: (Long) -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
    // The effect restarts only when the state's class name changes, so rememberUpdatedState lets
    // it call the newest onShowScreen rather than the one captured at first launch.
    val latestOnShowScreen by rememberUpdatedState(onShowScreen)
    // Reports the screen once per kind of page shown.
    LaunchedEffect(
        key1 = uiState::class.java.name,
        block = {
            latestOnShowScreen(
                when (uiState) {
                    is OnboardingAnnualIncomeUiState -> EventAttributeScreen.ONBOARDING_DETAIL_ANNUAL_INCOME
                    is OnboardingBodyBuildUiState -> EventAttributeScreen.ONBOARDING_DETAIL_BODY_BUILD
                    is OnboardingEducationUiState -> EventAttributeScreen.ONBOARDING_DETAIL_EDUCATION
                    is OnboardingHolidayUiState -> EventAttributeScreen.ONBOARDING_DETAIL_HOLIDAY
                    is GenderItem -> EventAttributeScreen.ONBOARDING_DETAIL_JOB
                    is ConsentItem -> EventAttributeScreen.ONBOARDING_DETAIL_LODGER
                    is RegSurveyUiState -> EventAttributeScreen.ONBOARDING_ENQUETE
                    is AlcoholItem -> EventAttributeScreen.ONBOARDING_DETAIL_DRINKING
                    is ProfileSelection2 -> EventAttributeScreen.ONBOARDING_DETAIL_SMOKING
                }
            )
        }
    )
    // A null selectedItemIdList becomes an empty list, so every row is drawn unselected.
    SelectionListScreen(
        onSelectItem = onSelectItem,
        content = { Text(text = uiState.title.asString(), modifier = Modifier.fillMaxWidth()) },
        items = uiState.selections,
        selected = uiState.selected ?: persistentListOf(),
        modifier = modifier,
        contentPadding = contentPadding,
    )
}

@Composable
private fun SelectionListScreen(
    onSelectItem: (Long) -> Unit,
    content: @Composable () -> Unit,
    items: ImmutableList<OnboardingSelectionListItemUiState>,
    selected: ImmutableList<Long>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
    // Only the top and horizontal sides of contentPadding, plus 16dp on each side, pad the column.
    // The bottom side goes to the LazyColumn instead, so rows can scroll under the bottom inset.
    // spacedBy puts 8dp between the title and the list.
    Column(
        modifier = modifier.padding(
            PaddingValues(
                start = contentPadding.calculateStartPadding(LayoutDirection.Ltr),
                top = contentPadding.calculateTopPadding(),
                end = contentPadding.calculateEndPadding(LayoutDirection.Ltr),
            ).plus(PaddingValues(horizontal = 16.dp)),
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Any Text emitted by content picks up this centered heading style, which includes the
        // Text built from uiState.resource.
        ProvideTextStyle(
            value = AppTypography.typography.title.copy(
                textAlign = TextAlign.Center,
                lineBreak = LineBreak.Heading,
            ),
        ) { content() }
        // The 40dp top padding is added on top of contentPadding's bottom side and the 8dp column
        // spacing, which sets the list further below the title.
        LazyColumn(
            contentPadding = PaddingValues(bottom = contentPadding.calculateBottomPadding())
                .plus(PaddingValues(top = 40.dp)),
        ) {
            // No key is given to item, so each row's remembered state follows its position. If
            // items are reordered, that state shifts to other entries. listItem is read before
            // item so that each click lambda captures its own entry.
            for (index in items.indices) {
                val listItem = items[index]
                item {
                    // selected is checked with a linear membership test for each row. Duplicate
                    // ids in selected have no extra effect.
                    SelectionListItem(
                        onClick = { onSelectItem(listItem.id) },
                        label = listItem.name,
                        checked = listItem.id in selected,
                    )
                }
            }
        }
    }
}
