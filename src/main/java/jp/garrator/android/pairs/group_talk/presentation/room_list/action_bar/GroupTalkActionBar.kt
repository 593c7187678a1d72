/*
 * Draws the action bar of a group-talk room list as one horizontal row, with stock counters packed
 * at the start and action icons pushed to the end. GroupTalkActionBar walks the two lists in
 * ActionBarUiState and hands each entry to StockItem or ActionBarItem. It passes the click
 * callbacks through unchanged, so every click reports the tapped item back to the caller. Action
 * entries with a tooltip are wrapped in a Balloon built by rememberTooltipBuilder, and entries
 * without one render the same bare icon button.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.compose.Balloon
import unnamed.CounterButton
import unnamed.CounterDefaults
import unnamed.TooltipBalloonFactory

@Composable
fun GroupTalkActionBar(
    uiState: ActionBarUiState,
    onClickStockItem: (GroupTalkStockItem) -> Unit,
    onClickActionBarItem: (GroupTalkActionBarItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(start = 24.dp, top = 2.dp, end = 12.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (stock in uiState.stocks) {
                // Keying by item keeps each counter's composition and size-animation state tied to
                // its item when the stock list reorders or changes length.
                key(stock.item) {
                    StockItem(
                        state = stock,
                        onClickStockItem = onClickStockItem,
                    )
                }
            }
        }
        // The weighted spacer takes all leftover width, so the actions stay at the end edge
        // however many stocks there are.
        Spacer(Modifier.weight(1f))
        for (action in uiState.actions) {
            key(action.item) {
                ActionBarItem(
                    state = action,
                    onClickActionBarItem = onClickActionBarItem,
                )
            }
        }
    }
}

@Composable
private fun StockItem(
    state: StockUiState,
    onClickStockItem: (GroupTalkStockItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // animateContentSize animates width changes when the balance text grows, for example from 9 to
    // 10.
    CounterButton(
        onClick = { onClickStockItem(state.item) },
        modifier = modifier.animateContentSize(),
    ) {
        Icon(
            painter = painterResource(state.item.icon),
            contentDescription = stringResource(state.item.title),
            modifier = Modifier.size(size = CounterDefaults.iconSize),
            tint = state.item.iconTint,
        )
        Spacer(Modifier.size(CounterDefaults.spacing))
        when (state) {
            is StockUiState.StockIdealState -> Text(text = state.balance.toString())
            // Invisible placeholder that keeps the layout while loading.
            is StockUiState.StockLoadingState -> Text(
                text = "0",
                modifier = Modifier.graphicsLayer(alpha = 0f),
            )
        }
    }
}

/**
 * Chooses between a tooltip-wrapped button and a bare one depending on whether state.tooltip is
 * null, and both paths render the same ActionBarItemContent.
 */
@Composable
private fun ActionBarItem(
    state: ActionUiState,
    onClickActionBarItem: (GroupTalkActionBarItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The local copy is what the null check smart-casts for the Balloon branch.
    val tooltip = state.tooltip
    if (tooltip != null) {
        // Keying by the text resource recreates the balloon when the tooltip text changes.
        Balloon(
            builder = rememberTooltipBuilder(text = tooltip.text),
            key = tooltip.text,
        ) { balloon ->
            LaunchedEffect(onClickActionBarItem) {
                balloon.setOnBalloonClickListener { onClickActionBarItem(state.item) }
            }
            // Runs again only when the tooltip value changes, not on every recomposition.
            LaunchedEffect(tooltip) { balloon.showAlignBottom(0, -16) }
            ActionBarItemContent(state.item, onClickActionBarItem, modifier)
        }
    } else {
        ActionBarItemContent(state.item, onClickActionBarItem, modifier)
    }
}

/**
 * Plain icon button shared by both tooltip branches, and the item's title string doubles as the
 * icon's content description.
 */
@Composable
private fun ActionBarItemContent(
    item: GroupTalkActionBarItem,
    onClickActionBarItem: (GroupTalkActionBarItem) -> Unit,
    modifier: Modifier = Modifier,
) = IconButton(onClick = { onClickActionBarItem(item) }, modifier = modifier) {
    Icon(
        painter = painterResource(item.icon),
        contentDescription = stringResource(item.title),
    )
}

@Composable
private fun rememberTooltipBuilder(
    @StringRes text: Int,
    context: Context = LocalContext.current,
) = remember(text, context) {
    TooltipBalloonFactory(context)
        .createBuilder()
        .setTextResource(text)
        .setMarginHorizontal(20)
        .setArrowOrientation(ArrowOrientation.TOP)
        .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
        .setDismissWhenTouchOutside(false)
}
