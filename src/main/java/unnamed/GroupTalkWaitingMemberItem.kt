/*
 * Shows a waiting member's picture as a list item: bind loads the session's image URL into the
 * user view through PicassoHelper with the large square preset, and a tap anywhere on the row
 * calls the callback, which receives no member data.
 */
package unnamed

import android.view.View
import com.xwray.groupie.Item
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper

class GroupTalkWaitingMemberItem(
    private val memberSession: GroupTalkWaitingMemberSession.MemberSessionInfo,
    private val onClickListener: () -> Unit,
) : BindableItem<WaitingMemberBinding>() {

    override fun bind(binding: WaitingMemberBinding, position: Int) {
        PicassoHelper.load(
            memberSession.imageUrl,
            binding.itemUser,
            PicassoHelper.Param.LARGE_SQUARE
        )
        binding.root.setOnClickListener { onClickListener() }
    }

    override fun initializeViewBinding(view: View): WaitingMemberBinding =
        WaitingMemberBinding.bind(view)

    override fun getLayout(): Int = R.layout.waiting_member

    /**
     * Identity uses equality of the whole member session object, while the content check below
     * compares only user IDs.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is GroupTalkWaitingMemberItem && other.memberSession == memberSession

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is GroupTalkWaitingMemberItem && other.memberSession.userId == memberSession.userId
}
