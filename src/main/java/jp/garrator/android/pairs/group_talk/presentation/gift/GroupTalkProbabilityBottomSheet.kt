/*
 * Renders a bottom sheet that lists the odds for each group talk random gift box.
 * GroupTalkProbabilityBottomSheet collects the view model's state and passes it, together with the
 * reload callback, to GroupTalkProbabilityContent. GroupTalkProbabilityContent holds no state, so
 * it can be shown with any ReceivedGiftsUiState. The content always places a header first in a
 * lazy list. It then shows a spinner, one section per box, or an error with a reload button. Each
 * box section lists its guaranteed items and then its random items with percentages, through
 * ProbabilityCategoryItem and ProbabilityItem.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.text.DecimalFormat
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import unnamed.AppColors
import unnamed.AppTheme
import unnamed.Drawables
import unnamed.GroupTalkGiftIcon
import unnamed.RandomBoxInfo as RandomBoxProbability
import unnamed.StableList
import unnamed.Strings

/**
 * Ties the sheet to the view model: it recomposes on every state emission and sends the error
 * section's button tap to viewModel.reload.
 */
@Composable
fun GroupTalkProbabilityBottomSheet(
    viewModel: GroupTalkProbabilityViewModel,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.state.collectAsState()
    GroupTalkProbabilityContent(
        uiState = uiState,
        onClickReload = viewModel::reloadGifts,
        modifier = modifier,
    )
}

@Composable
fun GroupTalkProbabilityContent(
    uiState: ReceivedGiftsUiState,
    onClickReload: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        shape = MaterialTheme.shapes.large.copy(bottomEnd = CornerSize(0), bottomStart = CornerSize(0)),
        elevation = 8.dp
    ) {
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp)
        ) {
            item { ProbabilityHeader() }
            // Binding the subject to state gives smart-cast access to randomBoxInfo in the
            // RandomBoxes branch.
            when (val state = uiState) {
                is ReceivedGiftsUiState.Loading -> {
                    item { ProbabilityLoading() }
                }
                is ReceivedGiftsUiState.Ideal -> {
                    // Adds one lazy item per box, in list order; an empty list leaves only the
                    // header on screen.
                    state.randomBoxInfo.forEach { randomBoxInfo ->
                        item { ProbabilityItems(randomBoxInfo) }
                    }
                }
                is ReceivedGiftsUiState.Closed -> {
                    // Nothing here retries by itself; a reload happens only when the user taps the
                    // error section's button.
                    item { ProbabilityError(onClickReload) }
                }
            }
        }
    }
}

@Composable
private fun ProbabilityHeader(
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(Drawables.ic_probability_header),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colors.primary
            )
            // Sets a 2dp gap between the header icon and the title text.
            Spacer(modifier = Modifier.size(2.dp))
            Text(
                text = stringResource(Strings.probability_title),
                style = AppTheme.typography.heading,
            )
        }
        Text(
            text = stringResource(Strings.probability_description),
            style = AppTheme.typography.body
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(Strings.probability_note),
            style = AppTheme.typography.caption
        )
    }
}

@Composable
private fun ProbabilityItems(
    randomBoxInfo: RandomBoxProbability,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Because this when is used as a value it must be exhaustive, so a new RandomBoxType will
        // not compile until it is given a title here.
        val title = when (randomBoxInfo.randomBoxType) {
            GroupTalkStoreGift.RandomBox.RandomBoxType.Normal -> Strings.probability_normal_box
            GroupTalkStoreGift.RandomBox.RandomBoxType.Special -> Strings.probability_special_box
        }
        Text(text = stringResource(title), style = AppTheme.typography.title)
        Spacer(modifier = Modifier.size(8.dp))
        // Included items are passed with isFirst = false, which picks the included-items heading
        // and leaves out the random-items description. The guard keeps an empty list from showing
        // a bare heading.
        if (randomBoxInfo.includedItems.isNotEmpty()) {
            ProbabilityCategoryItem(isFirst = false, items = randomBoxInfo.includedItems)
        }
        Spacer(modifier = Modifier.size(4.dp))
        // Only includedItems are checked, so the stamp notes appear only when a stamp is among the
        // guaranteed items. They appear once per box, however many stamps it holds.
        val containsStamps: Boolean = randomBoxInfo.includedItems.any { it.category ==
                GroupTalkStoreGiftCategory.Id.Stamp }
        if (containsStamps) {
            Text(
                text = stringResource(Strings.probability_stamp_note),
                color = AppColors.pine,
                style = AppTheme.typography.note
            )
            Text(
                text = stringResource(Strings.probability_stamp_note_detail),
                color = AppColors.pine,
                style = AppTheme.typography.note
            )
            Spacer(modifier = Modifier.size(4.dp))
        }
        // Random items get isFirst = true, which adds their explanatory line, plus an extra 16dp
        // gap that separates them from the included-items block above.
        if (randomBoxInfo.randomItems.isNotEmpty()) {
            Spacer(modifier = Modifier.size(16.dp))
            ProbabilityCategoryItem(isFirst = true, items = randomBoxInfo.randomItems)
        }
    }
}

@Composable
private fun ProbabilityCategoryItem(
    isFirst: Boolean,
    items: StableList<RandomBoxProbability.BoxItem>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // isFirst true shows the random-items heading and description; false shows the
        // included-items heading only.
        Text(
            text = stringResource(if (isFirst) Strings.probability_random_items else Strings.probability_included_items),
            style = AppTheme.typography.subtitle
        )
        if (isFirst) {
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = stringResource(Strings.probability_random_items_description),
                style = AppTheme.typography.bodySmall
            )
        }
        Spacer(modifier = Modifier.size(4.dp))
        // Draws a divider after every item except the last. With three items, dividers follow
        // index 0 and 1 only, so two are drawn. An empty list draws nothing under the heading.
        items.forEachIndexed { index, item ->
            ProbabilityItem(boxItem = item)
            if (index != items.size - 1) {
                Divider(color = AppColors.sage, thickness = 1.dp)
            }
        }
    }
}

@Composable
private fun ProbabilityItem(
    boxItem: RandomBoxProbability.BoxItem,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon gets a fresh Modifier, so the caller's modifier applies only to the whole row.
        GroupTalkGiftIcon(boxItem.category, Modifier)
        Spacer(modifier = Modifier.size(8.dp))
        Column {
            // The spacers above and below the text give the column its vertical padding, and that
            // sets the row's height, since the icon is centred.
            Spacer(modifier = Modifier.size(8.dp))
            Text(text = boxItem.category.name, style = AppTheme.typography.bodySmall)
            Text(text = boxItem.description, color = AppColors.pine, style = AppTheme.typography.bodySmall)
            Spacer(modifier = Modifier.size(8.dp))
        }
        // Only RandomItem entries carry a percentage; other BoxItem kinds show no figure.
        if (boxItem is RandomBoxProbability.BoxItem.Random) {
            // The weighted spacer takes the leftover width and pushes the percentage to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(
                    Strings.probability_percentage,
                    DecimalFormat(stringResource(Strings.probability_percentage_pattern))
                        .format(boxItem.percentage)
                )
            )
        }
    }
}

@Composable
private fun ProbabilityLoading(
    modifier: Modifier = Modifier,
) {
    // Padding is applied before fillMaxWidth, so the spinner sits centred in a full-width band
    // 32dp above and below.
    Box(
        modifier = modifier
            .padding(vertical = 32.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun ProbabilityError(
    onClickReload: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = Strings.error_loading),
            style = AppTheme.typography.subtitle
        )
        // The button has no text label; the icon's content description gives accessibility
        // services something to announce.
        TextButton(onClick = onClickReload) {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = "再取得")
        }
    }
}
