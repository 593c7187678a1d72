/*
 * The rows of my page's desired-partner list (MyPageFragment.updateDesiredProfile): one a desired
 * profile that the user registered (its group's name and the user's comment; a long press asks to
 * delete it), then the add row with the count registered so far.
 */
package unnamed

import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfile

sealed class MyPageDesiredProfileItem : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_my_page_profile

    class Registered(
        val desiredProfile: MeDesiredProfile,
        private val deleteCallback: (CoreDesiredProfileType.Id) -> Unit,
    ) : MyPageDesiredProfileItem() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val view = viewHolder.itemView
            view.findViewById<TextView>(R.id.profile_title)!!.text = desiredProfile.groupName
            view.findViewById<TextView>(R.id.profile_value)!!.text = desiredProfile.comment
            view.setOnLongClickListener { deleteCallback(desiredProfile.id); true }
        }
    }

    class AddButton(private val registeredCount: Int) : MyPageDesiredProfileItem() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val view = viewHolder.itemView
            view.findViewById<TextView>(R.id.profile_title)!!.setText(R.string.my_page_desired_profile_add)
            view.findViewById<TextView>(R.id.profile_value)!!.text = registeredCount.toString()
            view.setOnLongClickListener(null)
        }
    }
}
