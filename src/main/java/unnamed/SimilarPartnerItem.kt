/*
 * A grid item that shows one similar partner as a Compose card inside a view-binding layout. bind
 * turns the partner and the viewer into a PartnerGridState, picks the side padding from the item's
 * position, and passes clicks back through onClickItem. isSameAs and hasSameContentAs let the
 * list's diffing tell a moved item, one with the same partner id, from a changed one, where any of
 * the four fields differs.
 */
package unnamed

import android.content.Context
import android.view.View
import com.xwray.groupie.Item
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.value.LastLoginState

class SimilarPartnerItem(
    private val isFirst: Boolean,
    private val me: Me,
    private val partner: Partner,
    private val similarSource: MultiplePartnerProfileSource.Grid.Similar,
    private val onClickItem: (MultiplePartnerProfileSource.Grid.Similar?) -> Unit
) : BindingItem<SimilarPartnerItemBinding>() {

    override fun getSpanSize(
        spanCount: Int,
        position: Int
    ): Int {
        // Always one column, whatever spanCount is, so items sit side by side in the grid.
        return 1
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is SimilarPartnerItem) return false
        return (
                other.partner == partner &&
                        other.similarSource == similarSource &&
                        other.me == me &&
                        other.isFirst == isFirst
                )
    }

    override fun bind(
        viewBinding: SimilarPartnerItemBinding,
        position: Int
    ) {
        val context: Context = viewBinding.getRoot().context
        // The committed-option flag is set only when the viewer has the option enabled and the
        // partner's state has it too.
        val state = PartnerGridState(
            CoreUserType.ID(partner.id),
            partner.committedOptionWithoutBlurOrMainImage.url,
            partner.age,
            partner.profile.residenceState,
            CollectionUtils.empty(),
            0,
            me.isCommittedOptionEnabled && partner.state.isCommittedOption(),
            partner.state.favorite(),
            partner.isNew, LastLoginState.fromId(partner.profile.lastLoginId),
            partner.realMindMatchCount,
        )
        // The first item gets 16 start and 4 end, and the others get 4 start and 16 end. With the
        // vertical 8 added below, the first card's padding is 16, 8, 4, 8.
        val padding = if (isFirst) {
            PaddingValues(start = 16.dp, end = 4.dp)
        } else {
            PaddingValues(start = 4.dp, end = 16.dp)
        }
        val contentPadding = padding.plus(
            PaddingValues(top = 8.dp, bottom = 8.dp)
        )
        viewBinding.composeView.setContent {
            PairsThemeV3.ApplyTheme {
                drawPartnerGridItem(
                    state = state,
                    contentPadding = contentPadding,
                    onClick = {
                        onClickItem(
                            if (me.isEligibleForSimilarPartner()) {
                                // Viewers who are not eligible for similar partners still fire the
                                // callback, but with null instead of the source.
                                similarSource
                            } else null
                        )
                    },
                    onClickFavorite = { _, _ -> },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    override fun initializeViewBinding(view: View): SimilarPartnerItemBinding {
        return SimilarPartnerItemBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_similar_partner

    /**
     * Identity rests on the partner id alone, so when a card's other fields change it is updated
     * in place rather than replaced.
     */
    override fun isSameAs(other: Item<*>): Boolean = other is SimilarPartnerItem && other.partner.id == partner.id
}
