/*
 * Whether a look has passed between the user and the partner whose profile is open, and the row
 * above the partner's images that says so: the partner looked at the user (first), or the user
 * looked at the partner; None adds no row.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

sealed class LookStatus {
    data object None : LookStatus()

    data object FromPartner : LookStatus()

    data object FromMe : LookStatus()

    companion object {
        fun from(partner: Partner.DetailPartner): LookStatus = when {
            partner.state.lookFromPartner() -> FromPartner
            partner.state.look() -> FromMe
            else -> None
        }
    }
}

class LookStatusItem(
    private val partner: Partner.DetailPartner,
    private val status: LookStatus,
) : BindableItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_profile_section_text

    override fun initializeViewBinding(view: View): ViewBinding = ViewBinding { view }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val text = viewBinding.root.findViewById<TextView>(R.id.text)!!
        when (status) {
            LookStatus.FromPartner -> text.setText(R.string.profile_look_status_from_partner)
            LookStatus.FromMe -> text.setText(R.string.profile_look_status_from_me)
            LookStatus.None -> text.text = ""
        }
    }

    override fun isSameAs(other: Item<*>): Boolean = other is LookStatusItem && other.partner.id == partner.id

    override fun hasSameContentAs(other: Item<*>): Boolean = other is LookStatusItem && other.status == status
}
