/*
 * A list item that fills a ComposeView with the similar-partner footer, styled by PairsThemeV3 and
 * varied by the user's gender. For diffing, items with the same user id count as one row, and the
 * row is redrawn only when the id or premium status differs.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

data class ProfileDetailSimilarPartnerFooterSection(
    val me: Me,
) : BindingItem<ProfileDetailSimilarPartnerFooterBinding>() {
    override fun bind(viewBinding: ProfileDetailSimilarPartnerFooterBinding, position: Int) {
        // Calling setContent on every bind replaces the earlier composition, so a recycled view
        // shows only this item's me.
        viewBinding.composeView.setContent {
            PairsThemeV3 {
                SimilarPartnerFooter(
                    modifier = Modifier.h(),
                    isSelected = me.isMale,
                )
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.profile_detail_similar_partner_footer_section

    override fun createBinding(view: View): ProfileDetailSimilarPartnerFooterBinding =
        ProfileDetailSimilarPartnerFooterBinding.bind(view)

    override fun areContentsTheSame(other: ListItem<*>): Boolean {
        // Any other item type fails the safe cast, and the elvis operator then returns false.
        return (other as? ProfileDetailSimilarPartnerFooterSection)?.let { newItem ->
            newItem.me.id == me.id && newItem.me.isPremium() == me.isPremium()
        } ?: false
    }

    /**
     * Identity depends only on the user id. Two footers for the same user therefore match even
     * when their premium status differs.
     */
    override fun areItemsTheSame(other: ListItem<*>): Boolean =
        other is ProfileDetailSimilarPartnerFooterSection && other.me.id == me.id
}
