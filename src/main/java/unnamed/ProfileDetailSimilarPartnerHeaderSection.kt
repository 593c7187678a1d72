/*
 * Shows a list header row by putting a Compose HeaderScreen, wrapped in ApplyTheme, inside the
 * binding's ComposeView. Only me.isMale reaches the screen. The partner is used only in the two
 * comparison methods the list relies on to match items.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

class ProfileDetailSimilarPartnerHeaderSection(private val me: Me, private val partner: Partner.DetailPartner) : BindingItem<ProfileDetailSimilarPartnerHeaderBinding>() {
    override fun bind(viewBinding: ProfileDetailSimilarPartnerHeaderBinding, position: Int) {
        // setContent is called on every bind, so a reused row is redrawn for this item's me.
        viewBinding.composeView.setContent {
            ApplyTheme {
                HeaderScreen(
                    me.isMale                        ,
                    Modifier
                        .fillMaxWidth()
                )
            }
        }
    }

    override fun initializeViewBinding(view: View) = ProfileDetailSimilarPartnerHeaderBinding.bind(view)

    override fun getLayout() = ItemLayouts.similarPartnerHeader

    /**
     * Identity needs both me and partner to be equal as whole objects, which is stricter than the
     * id-only test below.
     */
    override fun isSameAs(other: ListItem<*>): Boolean = other is ProfileDetailSimilarPartnerHeaderSection && other.partner == partner && other.me == me

    /**
     * Content counts as unchanged when only the ids match, even if other fields of me or partner
     * differ.
     */
    override fun hasSameContentAs(other: ListItem<*>): Boolean = other is ProfileDetailSimilarPartnerHeaderSection && other.partner.id == partner.id && other.me.id == me.id
}
