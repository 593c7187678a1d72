/*
 * Adapts group-talk user items into a Groupie list and turns view lifecycle events into listener
 * calls. Each of the three overrides first runs the base behaviour. It then returns early when the
 * holder has no adapter position or its item is not a GroupTalkUserItem, and otherwise dispatches
 * on the item kind and, for split items, on the member session. Only the local user (a MeUserItem
 * or a MeInfo session) and partners with DetailInfo ever reach the listener, and SummaryInfo
 * partners never do.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import androidx.recyclerview.widget.RecyclerView
import unnamed.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession

class GroupTalkOngoingUserAdapter(
    private val listener: GroupTalkOngoingUserRecyclerView.OngoingUserListener,
) : GroupAdapter<GroupieViewHolder>() {

    /**
     * On attach, the local user's view triggers onRefresh whether it is a MeUserItem or a split
     * MeInfo session, and a detailed partner triggers onUserLongClick with that member's id.
     */
    override fun onViewAttachedToWindow(holder: GroupieViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        when (val item = holder.item as? GroupTalkUserItem<*> ?: return) {
            is GroupTalkUserItem.MeUserItem -> {
                listener.onRefresh()
            }
            is GroupTalkUserItem.SplitItem<*> -> {
                when (val session = item.memberSession) {
                    is GroupTalkOngoingMemberSession.Ideal.MeInfo -> {
                        listener.onRefresh()
                    }
                    is GroupTalkOngoingMemberSession.Ideal.Partner -> when (session) {
                        is GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo -> {
                            listener.onUserLongClick(userId = session.member.id)
                        }
                        is GroupTalkOngoingMemberSession.Ideal.Partner.SummaryInfo -> {}
                    }
                }
            }
        }
    }

    /**
     * On detach, only a detailed partner produces a call, onUserMenuClick, and the local user's
     * view produces none.
     */
    override fun onViewDetachedFromWindow(holder: GroupieViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        when (val item = holder.item as? GroupTalkUserItem<*> ?: return) {
            is GroupTalkUserItem.MeUserItem -> {}
            is GroupTalkUserItem.SplitItem<*> -> {
                when (val session = item.memberSession) {
                    is GroupTalkOngoingMemberSession.Ideal.MeInfo -> {}
                    is GroupTalkOngoingMemberSession.Ideal.Partner -> when (session) {
                        is GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo -> {
                            listener.onUserMenuClick(userId = session.member.id)
                        }
                        is GroupTalkOngoingMemberSession.Ideal.Partner.SummaryInfo -> {}
                    }
                }
            }
        }
    }

    /**
     * On recycle, the local user maps to onEmptyClick and a detailed partner to onUserClick, so
     * the same partner id can reach the listener from attach, detach and recycle in turn.
     */
    override fun onViewRecycled(holder: GroupieViewHolder) {
        super.onViewRecycled(holder)
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        when (val item = holder.item as? GroupTalkUserItem<*> ?: return) {
            is GroupTalkUserItem.MeUserItem -> {
                listener.onEmptyClick()
            }
            is GroupTalkUserItem.SplitItem<*> -> {
                when (val session = item.memberSession) {
                    is GroupTalkOngoingMemberSession.Ideal.MeInfo -> {
                        listener.onEmptyClick()
                    }
                    is GroupTalkOngoingMemberSession.Ideal.Partner -> when (session) {
                        is GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo -> {
                            listener.onUserClick(userId = session.member.id)
                        }
                        is GroupTalkOngoingMemberSession.Ideal.Partner.SummaryInfo -> {}
                    }
                }
            }
        }
    }

}
