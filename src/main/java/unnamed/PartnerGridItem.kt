/*
 * Renders one partner card for a grid: a clickable column with a profile image card, an overlay at
 * the image's bottom edge, and a row of last-login signal, age and residence below it. Which
 * overlay appears depends on realMindMatchCount. When it is positive, an indigo border surrounds
 * the image box and a label with the count spans its bottom. Otherwise community icons are shown
 * there. A click on the card reports the whole state, and a favorite toggle reports the state
 * together with the new value.
 *
 * Merged in from PartnerGridItem.2.kt:
 * Shows a list of partners as a two-column grid nested inside one list item, backed by an
 * externally supplied GroupAdapter. The first bind installs a GridLayoutManager and the adapter on
 * the inner RecyclerView. Every bind then maps the partners to cell items and pushes them through
 * adapter.update.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.value.LastLoginState
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

/**
 * Shared by the image border and the label background so that both draw in the same color.
 */
private val borderColor = ColorPalette.indigo

@Composable
private fun drawAttributesLower(
    age: Int,
    residence: String,
    lastLoginState: LastLoginState,
    modifier: Modifier = Modifier,
) {
    // Private helper used only by drawPartnerGridItem for the line under the image; spacing is 4dp
    // between the signal and each text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LastLoginStateSignal(lastLoginState = lastLoginState)
        // alignByBaseline puts the age and residence texts on a common baseline; each is limited
        // to one line with an ellipsis so a long residence is cut off instead of wrapping.
        Text(
            text = stringResource(StringIds.partnerGridAge, age),
            modifier = Modifier.alignByBaseline(),
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colorScheme.getIvory(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = residence,
            modifier = Modifier.alignByBaseline(),
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colorScheme.getIvory(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun drawPartnerGridItem(
    state: PartnerGridState,
    onClick: (PartnerGridState) -> Unit,
    onClickFavorite: (PartnerGridState, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(8.dp),
) {
    // Held in one value so the border and the clip follow the same rounded outline; its radius is
    // 2dp smaller than the card's 16dp corners.
    val borderShape = RoundedCornerShape(14.dp)
    // Clip comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes after clickable so the padded margin also responds to clicks.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(role = Role.Button) { onClick(state) }
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .then(
                    if (state.realMindMatchCount > 0) {
                        Modifier.border(2.dp, borderColor, shape = borderShape)
                    } else {
                        Modifier
                    },
                )
                .clip(shape = borderShape).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The favorite callback is wrapped so the caller also receives this card's state, not
            // just the toggled value.
            partnerGridProfileImageCard(
                photoResourcePath = state.imageUri,
                isNew = state.isNew,
                isCommitMembership = state.isCommitMembership,
                isFavorite = state.isFavorite,
                enabled = enabled,
                0,
                onFavoriteChange = { value -> onClickFavorite(state, value) },
            )
            // Same test as the border, so the label and border always appear together and the
            // community icons only when the count is zero or negative.
            if (state.realMindMatchCount > 0) {
                drawRealMindGridLabel(
                    count = state.realMindMatchCount,
                    color = borderColor,
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                )
            } else {
                // Icons are 32dp with 14dp between them, raised 8dp above the image's bottom edge.
                communityIconList(
                    photoResourcePaths = state.communityIconUris,
                    totalCount = state.communityTotalCount,
                    iconSize = 32.dp,
                    iconSpace = 14.dp,
                    countSpace = 8.dp,
                    modifier = Modifier.padding(bottom = 8.dp).align(Alignment.BottomCenter),
                )
            }
        }
        drawAttributesLower(
            age = state.age,
            residence = state.residence,
            lastLoginState = state.lastLoginState,
        )
    }
}

/**
 * Fills its width with the given color and centers white label text and the count, 4dp apart.
 */
@Composable
private fun drawRealMindGridLabel(count: Int, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.background(color),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(StringIds.realMindGridLabel),
            modifier = Modifier.padding(vertical = 4.dp),
            maxLines = 1,
            style = AppTheme.typography.labelSmall.copy(Color.White),
        )
        // A baseline shift of -0.1 moves the count slightly downward relative to the label text
        // beside it.
        Text(
            text = count.toString(),
            modifier = Modifier.padding(vertical = 4.dp),
            maxLines = 1,
            style = AppTheme.typography.labelMedium.copy(Color.White, baselineShift = BaselineShift(-0.1f)),
        )
    }
}

/**
 * 相手を2列のグリッドで表示するアイテム
 */
class PartnerGridItem(
    // 表示する相手情報一覧
    private var partners: List<Partner>,
    // パートナーアイテムのGroupAdapter
    private var adapter: GroupAdapter<GroupItem<*>>
) : BindingItem<PartnerGridBinding>() {

    override fun bind(binding: PartnerGridBinding, position: Int) {
        // A GroupAdapter already attached means this view was bound before, so its layout manager
        // and adapter are kept and only the data is refreshed.
        if (binding.recyclerView.adapter is GroupAdapter<*>) {
            // アダプターが設定済みの場合は一覧の更新のみ

        } else {
            // 未設定の場合の処理
            // 2列のGridLayoutManagerを設定
            val context = binding.root.context
            val layoutManager = GridLayoutManager(context, 2)
            binding .recyclerView.layoutManager = layoutManager
            // あとで表示する相手一覧の更新を行うためアダプターの設定
            binding.recyclerView.adapter = adapter
        }
        // 相手情報の一覧を更新
        val items = partners.map {
            PartnerGridCellItem(it, 8f, null)
        }
        // Runs on every bind, so rebinding with a new partner list replaces the cells the same
        // shared adapter shows.
        adapter.update(items)
    }

    override fun initializeViewBinding(view: View): PartnerGridBinding {
        return PartnerGridBinding.bind(view)
    }

    override fun getLayout(): Int = LayoutIds4.item_partner_grid

    /**
     * Two grid items are the same item only when their partner lists are equal element by element.
     */
    override fun isSameAs(other: ListItem<*>): Boolean {
        return if (other is PartnerGridItem) {
            other.partners == this.partners
        } else {
            false
        }
    }

    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        // Content is judged only by list length, so two lists of 4 partners count as equal content
        // even when the partners differ.
        return other is PartnerGridItem && other.partners.size == this.partners.size
    }
}
