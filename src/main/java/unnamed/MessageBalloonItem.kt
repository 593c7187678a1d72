/*
 * The balloon above a partner's images that shows the message the partner sent with their like
 * or look, in the partner profile's list.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

class MessageBalloonItem(
    private val partner: Partner,
) : BindableItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_profile_section_text

    override fun initializeViewBinding(view: View): ViewBinding = ViewBinding { view }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        viewBinding.root.findViewById<TextView>(R.id.text)!!.text = partner.state.messageOfLikeFromPartner()
    }

    override fun isSameAs(other: Item<*>): Boolean = other is MessageBalloonItem && other.partner.id == partner.id

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is MessageBalloonItem && other.partner.state.messageOfLikeFromPartner() == partner.state.messageOfLikeFromPartner()
}
