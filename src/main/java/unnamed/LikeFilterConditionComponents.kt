/*
 * The like-filter sheet's condition rows and its multiple-choice page, written from their callers
 * (LikeFilterConditionTopPage, LikeFilterScreen, the switch and residence rows): a row layout with the
 * condition's icon and title, a row's switch and summary, the range slider row, the multiple-choice row
 * with its chips, the page that shows every choice, and a state chip. Every edit leaves as a new
 * condition built by the condition's own rules (selectRange, toggleSelection), which keep an ineligible
 * condition unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.resolveText
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterCondition
import kotlin.math.roundToInt

/** A condition's row: its icon (when it has one), its title, and the row's control at the end. */
@Composable
fun LikeFilterConditionLayout(
    text: LikeFilterCondition,
    modifier: Modifier = Modifier,
    style: @Composable () -> Unit,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        text.labelId?.let {
            Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(stringResource(text.typeCode), modifier = Modifier.weight(1f), color = AppTheme.colors.text)
        style()
    }
}

/** The switch of a row; a row whose status can't be changed now (isSubtext false) shows dimmed. */
@Composable
fun LikeFilterConditionSwitch(
    isEnabled: Boolean,
    isSubtext: Boolean,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Switch(
        checked = isChecked,
        onCheckedChange = onCheckedChange,
        enabled = isEnabled,
        modifier = Modifier.alpha(if (isSubtext) 1f else 0.4f),
    )
}

/** A condition's title above its summary (what it is set to). */
@Composable
fun LikeFilterConditionSummary(
    item: LikeFilterCondition,
    maxLines: Int,
    overflow: TextOverflow,
    modifier: Modifier = Modifier,
) {
    val resources = LocalContext.current.resources
    Column(modifier = modifier) {
        LikeFilterConditionLayout(text = item) {}
        item.summaryText?.let {
            Text(
                it.resolveText(resources),
                maxLines = maxLines,
                overflow = overflow,
                color = AppTheme.colors.textSecondary,
            )
        }
    }
}

/**
 * A range condition's summary above a slider over its choices. The thumbs move while the list is not
 * scrolling; the chosen range leaves when the drag ends.
 */
@Composable
fun LikeFilterConditionRangeSliderComponent(
    data: LikeFilterCondition.RangeFilter.RangeFilterBase<*>,
    onValueChangeFinished: (LikeFilterCondition) -> Unit,
    isNotScrolling: () -> Boolean,
    modifier: Modifier = Modifier,
) {
    var range by remember(data) { mutableStateOf(data.selectedIndexRange) }
    val shown = if (range == data.selectedIndexRange) data else data.selectRange(range.start.roundToInt(), range.endInclusive.roundToInt())
    Column(modifier = modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
        LikeFilterConditionSummary(item = shown, maxLines = 1, overflow = TextOverflow.Ellipsis)
        RangeSlider(
            value = range,
            onValueChange = { if (isNotScrolling()) range = it },
            valueRange = data.allIndices,
            steps = (data.selections.size - 2).coerceAtLeast(0),
            enabled = data.isEligible,
            onValueChangeFinished = { onValueChangeFinished(shown) },
        )
    }
}

/**
 * A multiple-choice condition's chips (the first ones when there are many); a tap toggles a choice,
 * and "show all" opens the page with every choice.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LikeFilterConditionMultipleComponent(
    data: LikeFilterCondition.SelectionFilter<*>,
    onItemUpdate: (LikeFilterCondition) -> Unit,
    openPage: (LikeFilterCondition) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
        LikeFilterConditionLayout(text = data) {}
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            data.displayedSelections.forEach { selection ->
                StateSelectionChip(
                    text = selection.name,
                    selected = data.containsSelection(selection),
                    enabled = data.isEligible,
                    onClick = { onItemUpdate(data.toggleSelection(selection)) },
                )
            }
        }
        if (data.isTruncated) {
            TextButton(onClick = { openPage(data) }, enabled = data.isEligible) {
                Text(stringResource(R.string.like_filter_show_all))
            }
        }
    }
}

/** The page of a multiple-choice condition: its header with a close button, then every choice. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LikeFilterConditionMultiplePage(
    uiType: LikeFilterCondition.SelectionFilter<*>,
    onFilterConditionUpdate: (LikeFilterCondition) -> Unit,
    onClosePage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(vertical = 12.dp)) {
        LikeFilterConditionPageHeader(uiType, onClosePage)
        FlowRow(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            uiType.sortedSelections.forEach { selection ->
                StateSelectionChip(
                    text = selection.name,
                    selected = uiType.containsSelection(selection),
                    enabled = uiType.isEligible,
                    onClick = { onFilterConditionUpdate(uiType.toggleSelection(selection)) },
                )
            }
        }
    }
}

/** One choice as a chip, marked while selected. */
@Composable
fun StateSelectionChip(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(text) },
        modifier = modifier,
        enabled = enabled,
    )
}
