/*
 * Renders a panel with rounded top corners where the user picks a search sort order, driven
 * entirely by a view model's UI state. The public composable collects that state and passes plain
 * data and callbacks to a private overload, which holds no state of its own. The overload chooses
 * one of three content branches: an empty placeholder, an error with a retry button, or the header
 * plus item list. Whenever the state reports loading, it also draws a blocking loading overlay.
 * Item taps are passed back unchanged to the view model.
 */
package jp.garrator.android.pairs.searchcondition.ui.sort

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.ui.compose.BlockLoading
import jp.garrator.android.pairs.searchcondition.ui.SearchOption
import kotlinx.collections.immutable.ImmutableList
import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.DrawableRes
import unnamed.IconTheme
import unnamed.OutlinedButton
import unnamed.StringIds

@Composable
internal fun SearchSortTypeScreen(
    sortViewModel: SearchSortTypeViewModel,
    modifier: Modifier = Modifier
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates are consumed only while the screen is visible; each new value triggers recomposition
    // through the delegate.
    val uiState by sortViewModel.uiState.collectAsStateWithLifecycle()

    // Retry and item clicks are wrapped in lambdas that call the view model, so the private
    // overload never references the view model directly.
    SearchSortTypeScreen(
        uiState = uiState,
        onRetry = { sortViewModel.loadSortItems() },
        onClickItem = { item -> sortViewModel.onSortItemClick(item) },
        modifier = modifier
    )
}

@Composable
private fun SearchSortTypeScreen(
    uiState: SearchSortTypeUiState,
    onRetry: () -> Unit,
    onClickItem: (SearchSortTypeUiState.SortItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the bottom navigation bar inset is used below, so the content sits above the system
    // navigation bar while the surface background still extends beneath it.
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    // Retry is ignored while a load is in progress
    val isRetryEnabled = !uiState.isLoading
    // The clip is applied before the Surface draws, so only the top two corners are rounded at
    // 24dp and the bottom corners stay square.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = navigationBarsPadding.calculateBottomPadding())
        ) {
            // Binding the content to a val lets the IdealState branch smart-cast and read its
            // items; the when covers all three content kinds.
            when (val content = uiState.content) {
                SearchSortTypeUiState.SearchSortTypeContent.NoneState -> {
                    // The empty state still reserves 96dp of height, so the panel keeps a visible
                    // size before any content arrives.
                    Box(modifier = Modifier.fillMaxWidth().height(96.dp))
                }
                SearchSortTypeUiState.SearchSortTypeContent.ErrorState -> {
                    // The button stays drawn and clickable during loading; only the retry callback
                    // is skipped, based on the value computed at this composition.
                    SearchSortTypeContentError(
                        onClick = { if (isRetryEnabled) onRetry() },
                        modifier = Modifier.fillMaxWidth().height(200.dp)
                    )
                }
                is SearchSortTypeUiState.SearchSortTypeContent.IdealState -> {
                    SearchSortTypeContentIdeal(
                        onClickItem = onClickItem,
                        items = content.items
                    )
                }
            }

            // Because this is emitted last inside the Box, the loading overlay stacks above
            // whichever content branch is showing, including the list.
            if (uiState.isLoading) {
                BlockLoading()
            }
        }
    }
}

@Composable
private fun SearchSortTypeContentIdeal(
    onClickItem: (SearchSortTypeUiState.SortItem) -> Unit,
    items: ImmutableList<SearchSortTypeUiState.SortItem>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchSortTypeHeader(modifier = Modifier.fillMaxWidth())
        // The 16dp top and bottom padding is applied inside the lazy list, so it scrolls together
        // with the rows instead of being fixed at the list's edges.
        SearchSortTypeItems(
            items = items,
            onClickItem = onClickItem,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        )
    }
}

@Composable
private fun SearchSortTypeContentError(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringIds.errorMessage),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyText
        )

        Spacer(modifier = Modifier.height(8.dp))

        OutlinedButton(onClick = onClick) {
            Text(stringResource(StringIds.errorMessage))
        }
    }
}

@Composable
private fun SearchSortTypeHeader(modifier: Modifier = Modifier) {
    // requiredHeight forces 56dp regardless of the parent's constraints, matching the fixed height
    // given to each item row.
    Box(modifier = modifier.requiredHeight(56.dp)) {
        Text(
            text = stringResource(StringIds.sortTypeHeader),
            modifier = Modifier.align(Alignment.Center),
            style = AppTheme.typography.headingText
        )
    }
}

@Composable
private fun SearchSortTypeItems(
    items: ImmutableList<SearchSortTypeUiState.SortItem>,
    onClickItem: (SearchSortTypeUiState.SortItem) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        // No key is given, so rows are identified by position; reordering the list rebinds
        // composables by index rather than by item.
        items(items) { item ->
            SearchSortTypeItem(
                item = item,
                onClick = { onClickItem.invoke(item) },
                modifier = Modifier.requiredHeight(56.dp)
            )
        }
    }
}

@Composable
private fun SearchSortTypeItem(
    item: SearchSortTypeUiState.SortItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Premium and ladies options get a tinted background, while NoneOption leaves the modifier
    // empty, so chaining it below adds nothing.
    val backgroundModifier = when (item.highlightType) {
        SearchOption.PremiumOption -> Modifier.background(ColorPalette.dawn)
        SearchOption.LadiesOption -> Modifier.background(ColorPalette.gunmetal)
        SearchOption.NoneOption -> Modifier
    }

    // Modifier order matters here: the background and clickable come before the padding, so the
    // tint and the touch area cover the whole row including its 20dp and 16dp insets. Ineligible
    // items stay clickable; only their label color switches to secondary.
    Row(
        modifier = modifier
            .then(backgroundModifier)
            .clickable(role = Role.RadioButton, onClick = onClick)
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 項目名
        Text(
            text = item.itemName,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            style = AppTheme.typography.itemText.copy(
                color = if (item.isEligible) AppTheme.colors.primary else AppTheme.colors.secondary
            )
        )

        // 選択確認
        if (item.isSelected) {
            // The check icon has a null content description, so accessibility services treat it as
            // decorative.
            Icon(
                painter = painterResource(DrawableRes.check),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = IconTheme.colors.checkMark
            )
        }

        // ロック表示
        if (!item.isEligible) {
            // The 8dp spacer appears only together with the lock, which separates the lock from
            // the check when a row is both selected and ineligible.
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(DrawableRes.lock),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = when (item.highlightType) {
                    // The lock tint follows the same highlight type as the background; NoneOption
                    // falls back to the content color provided by the enclosing Surface.
                    SearchOption.PremiumOption -> ColorPalette.rose
                    SearchOption.LadiesOption -> ColorPalette.pewter
                    SearchOption.NoneOption -> LocalContentColor.current
                }
            )
        }
    }
}
