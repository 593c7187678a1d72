/*
 * Shows a lazy, vertically padded list of area or spot rows and computes new selection states when
 * a row is tapped. Tapping a row passes that item's identity to onClickItem. selectArea and
 * selectSpot take such an identity and return a new persistent list. Each item's isEnable flag
 * sets its row's icon tint and text opacity.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars as c
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.ShotDateAreaSpotId
import jp.garrator.android.pairs.shotdate.value.SpotId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import unnamed.Drawables
import unnamed.SelectableItem
import unnamed.plus

@Composable
fun <T> ShotDateAreaSpotList(
    items: ImmutableList<SelectableItem<T>>,
    itemRole: Role,
    modifier: Modifier = Modifier,
    onClickItem: (T) -> Unit,
) where T : ShotDateAreaSpotId {
    // Window insets are added on top of the list's own vertical padding
    val insetsPadding = WindowInsets.c.asPaddingValues()
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = 24.dp) + insetsPadding
    ) {
        // Rows are keyed by identity.rawValue, so rawValues must be unique within the list,
        // because LazyColumn rejects duplicate keys. All rows share one content type, which lets
        // any composed row be reused for any item.
        items(
            items = items,
            key = {
                it.identity.rawValue
            },
            contentType = {
                "item"
            }
        ) { item ->
            val textRes = item.value
            val enabled = item.isEnable
            // The lambda is kept across recompositions and rebuilt only when onClickItem or the
            // item changes, so the row gets a stable onClick.
            val action = remember(onClickItem, item) { { onClickItem(item.identity) } }
            ShotDateAreaSpotListItem(
                text = textRes,
                enabled = enabled,
                role = itemRole,
                onClick = action
            )
        }
    }
}

@Composable
private fun ShotDateAreaSpotListItem(
    text: String,
    enabled: Boolean,
    role: Role,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // isEnable here only affects appearance: the icon fades between the primary colour and
    // transparent.
    val iconContentColor = animateColorAsState(
        targetValue = if (enabled) MaterialTheme.colors.primary else Color.Transparent
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                role = role,
                onClick = { onClick() }
            )
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(Drawables.listItemIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconContentColor.value
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Rows with isEnable false show their text at half opacity instead of full.
        Text(
            text = text,
            modifier = Modifier.alpha(
                if (enabled) 1f else 0.5f
            ),
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * This is a single-choice selection: only items whose identity equals target end up enabled. For
 * example, with areas A (enabled) and B, selecting B gives A false and B true. A target that isn't
 * in the list disables every item.
 */
fun List<SelectableItem<AreaId>>.selectArea(target: AreaId): PersistentList<SelectableItem<AreaId>> {
    val list = map {
        it.copy(
            isEnable = target == it.identity
        )
    }
    return list.toPersistentList()
}

fun List<SelectableItem<SpotId>>.selectSpot(target: SpotId): PersistentList<SelectableItem<SpotId>> {
    // The count is taken before mapping, so the limit depends on the state before this tap.
    val enableCount = count { it.isEnable }
    // Once three spots are selected, the target can only be deselected
    val isSelectSpotOverflow = enableCount >= 3
    val list = map {
        if (target == it.identity) {
            // With three already enabled, tapping an enabled spot turns it off and leaves two.
            // Tapping one that isn't enabled returns it unchanged, so the list stays at three.
            if (isSelectSpotOverflow) {
                if (it.isEnable) {
                    it.copy(
                        isEnable = false
                    )
                } else {
                    it
                }
            } else {
                // Below the limit the target just toggles. For example, with two enabled, tapping
                // an unselected spot makes three.
                it.copy(
                    isEnable = !it.isEnable
                )
            }
        } else {
            // Items other than the target are reused as they are. Only the target is copied with a
            // new flag.
            it
        }
    }
    return list.toPersistentList()
}
