/*
 * The rows of my page's two profile lists (MyPageFragment.updateProfileSections): a section's header
 * with its label, then one row a profile item with its title and the user's value; a tap on a row
 * hands its item to the callback.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.mypage.ui.profile.ProfileSectionType

sealed class ProfileSectionItem : Item<GroupieViewHolder>() {

    data class Header(val type: ProfileSectionType) : ProfileSectionItem() {
        override fun getLayout(): Int = R.layout.item_partner_profile_section_header

        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            viewHolder.itemView.findViewById<TextView>(R.id.title_text)!!.setText(type.label)
        }
    }

    class Profile(
        private val me: Me,
        val profileType: ProfileType,
        private val callback: (ProfileType) -> Unit,
    ) : ProfileSectionItem() {
        override fun getLayout(): Int = R.layout.item_my_page_profile

        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val view = viewHolder.itemView
            view.findViewById<TextView>(R.id.profile_title)!!.setText(profileType.titleResId)
            view.findViewById<TextView>(R.id.profile_value)!!.text = profileType.getLabel(view.context)
            view.setOnClickListener { callback(profileType) }
        }
    }
}
