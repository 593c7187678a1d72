/*
 * Renders the onboarding religion step as a single Compose page: a centered title, a scrollable
 * list of religion choices, a note and a centered privacy text button. The page keeps no state of
 * its own. A tap only reports the chosen itemId through onSelectReligion, and the highlight moves
 * when the caller passes a new uiState.selected. On its first composition the page reports its
 * screen once through onShowScreen.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.AppTheme
import unnamed.OnboardingReligionUiState
import unnamed.SelectionListItem
import unnamed.StringIds
import unnamed.TextButton
import unnamed.asString
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import unnamed.plus

@Composable
fun OnboardingReligionPage(
    uiState: OnboardingReligionUiState,
    contentPadding: PaddingValues,
    onSelectReligion: (selected: Long) -> Unit,
    onClickReligionPrivacy: () -> Unit,
    onShowScreen: (screen: EventAttributeScreen) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The effect is keyed on Unit, so it runs once each time the page enters composition; reading
    // the callback through rememberUpdatedState lets it call the newest onShowScreen without
    // restarting and reporting the screen twice.
    val latestOnShowScreen by rememberUpdatedState(onShowScreen)
    LaunchedEffect(Unit) {
        latestOnShowScreen(EventAttributeScreen.ONBOARDING_DETAIL_RELIGION)
    }

    // The top of contentPadding is not applied, while the horizontal and bottom sides are kept and
    // 16 dp is added to each horizontal side.
    Column(
        modifier = modifier.padding(
            PaddingValues(
                start = contentPadding.calculateStartPadding(LayoutDirection.Ltr),
                end = contentPadding.calculateEndPadding(LayoutDirection.Ltr),
                bottom = contentPadding.calculateBottomPadding(),
            ).plus(PaddingValues(horizontal = 16.dp)),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = TextResource.ofResourceId(StringIds.onboardingReligionTitle).asString(),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = AppTheme.typography.title.copy(
                textAlign = TextAlign.Center,
                lineBreak = LineBreak.Heading,
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false),
            contentPadding = PaddingValues(top = 40.dp),
        ) {
            // Each selection becomes its own item with no key, so items are tracked by position in
            // the list.
            uiState.selections.fastForEach { religion ->
                item {
                    // Keyed on both the callback and the religion, so the lambda survives
                    // recomposition and is rebuilt only when either one changes.
                    val onClick = remember(onSelectReligion, religion) {
                        { onSelectReligion(religion.id) }
                    }
                    // If uiState.selected matches no itemId, no row is highlighted; if two
                    // selections share an id, both are highlighted.
                    val selected = uiState.selected == religion.id
                    SelectionListItem(onClick = onClick, label = religion.name, checked = selected)
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = TextResource.ofResourceId(StringIds.onboardingReligionNote).asString(),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body,
        )
        TextButton(
            onClick = { onClickReligionPrivacy() },
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) {
            Text(text = TextResource.ofResourceId(StringIds.onboardingReligionPrivacy).asString())
        }
    }
}
