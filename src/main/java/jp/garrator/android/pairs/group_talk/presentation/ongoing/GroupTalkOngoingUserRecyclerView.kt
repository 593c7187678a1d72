/*
 * Shows the members of an ongoing group talk as a two-row grid that scrolls sideways, and connects
 * each cell to the video engine. setupAdapter installs the adapter, the item decoration and the
 * layout, and the two setters store the engine handler and the view callback. updateMembers sorts
 * the sessions, builds one cell item per member, sends session ids and the local user's video and
 * audio flags to the engine, and diffs the new items into the adapter. After the diff has been
 * applied, applyPendingActions attaches video to each cell that is not yet marked selected.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupAdapter

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession

import unnamed.GroupTalkView
import unnamed.Logger5

open class GroupTalkOngoingUserRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Set through setOnGroupTalkOngoingEngineHandlerType; while it is null, updateMembers returns
     * without doing anything.
     */
    private var engineHandler: GroupTalkView? = null

    /**
     * Set through setOnGroupTalkViewType; it supplies new cell containers and click handlers, and
     * updateMembers also returns early while it is null.
     */
    private var viewHandler: GroupTalkViewCallback? = null

    init {
        disableItemAnimator()
    }

    private fun disableItemAnimator() {
        itemAnimator = null
    }

    fun setupAdapter(listener: OngoingUserListener) {
        adapter = GroupTalkOngoingUserAdapter(listener)
        addItemDecoration(GroupTalkUserItemDecoration())
        // A horizontal orientation with two spans lays the items out in two rows that scroll
        // sideways.
        val layoutManager = GridLayoutManager(
                context,
                2,
                GridLayoutManager.HORIZONTAL,
                false
        )
        // Each item decides its own span size out of the two spans.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = adapter
                val item = if (adapter != null && position != RecyclerView.NO_POSITION) {
                    (adapter as GroupAdapter<*>).getItem(position).getSpanSize(2, position)
                } else {
                    // Falls back to one span when no adapter is set or the position is
                    // NO_POSITION.
                    1
                }
                return item
            }
        }
        setLayoutManager(layoutManager)
    }

    fun updateMembers(membersInfo: List<GroupTalkOngoingMemberSession.Ideal>) {
        // Call setupAdapter and both setters first; otherwise this returns silently and the list
        // is not updated.
        val groupAdapter = adapter as? GroupAdapter<*> ?: return
        val handler = engineHandler ?: return
        val callback = viewHandler ?: return

        val sorted = membersInfo.sortedWith(MemberOrderComparator(membersInfo))
        // last() throws if the list holds no MeInfo, so the input must include the local user; if
        // there are several, the last one in sorted order is used.
        val meInfo = sorted.filterIsInstance<GroupTalkOngoingMemberSession.Ideal.MeInfo>().last()
        val detailInfos = sorted.filterIsInstance<GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo>()

        val items = List(sorted.size) { index ->
            val session = sorted[index]
            // Reuse the container and selection state of the last matching item already shown.
            var container: ViewGroup? = null
            var isSelected = false
            for (position in 0 until groupAdapter.itemCount) {
                // Every adapter item must be a GroupTalkUserItem, or this cast throws.
                when (val item = groupAdapter.getItem(position) as GroupTalkUserItem<*>) {
                    is GroupTalkUserItem.MeUserItem -> {
                        if (item.hasSingleSpan(membersInfo.size)) {
                            container = item.container
                            isSelected = item.isSelected
                        }
                    }
                    is GroupTalkUserItem.SplitItem<*> -> {
                        if (item.matchesSession(membersInfo.size, session)) {
                            container = item.container
                            isSelected = item.isSelected
                        }
                    }
                }
            }
            // The cell type depends on the member count: a MeUserItem at every position when
            // MeUserItem supports the count, a HorizontalItem for the medium span, and a
            // MatrixItem otherwise.
            if (GroupTalkUserItem.MeUserItem.isSingleSpan(sorted.size)) {
                GroupTalkUserItem.MeUserItem(
                    meInfo,
                    container ?: callback.getContainer()
                ).apply {
                    this.isSelected = isSelected
                }
            } else if (GroupTalkUserItem.SplitItem.HorizontalItem.isMediumSpan(sorted.size)) {
                GroupTalkUserItem.SplitItem.HorizontalItem(
                    meInfo,
                    session,
                    GroupTalkUserItem.SplitItem.buildEdges(index, sorted.size),
                    container ?: callback.getContainer(),
                    callback::onDetailInfoClick,
                    callback::onPartnerGiftsClick
                ).apply {
                    this.isSelected = isSelected
                }
            } else {
                // Matrix cells get 46% of the view's current width, truncated: a view 1000 px wide
                // gives 460.
                val width = (this.width * 0.46).toInt()
                GroupTalkUserItem.SplitItem.MatrixItem(
                    meInfo,
                    session,
                    GroupTalkUserItem.SplitItem.buildEdges(index, sorted.size),
                    width,
                    container ?: callback.getContainer(),
                    callback::onDetailInfoClick,
                    callback::onPartnerGiftsClick
                ).apply {
                    this.isSelected = isSelected
                }
            }
        }

        // Each partner DetailInfo goes to exactly one call: video-enabled session ids go to
        // updateSessions and the rest go to setMemberSessions; partners that are not DetailInfo
        // are sent to neither.
        handler.subscribeSessions(detailInfos.filter(GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo::isVideoEnabled).map(GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo::sessionId))
        handler.unsubscribeSessions(detailInfos.filterNot(GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo::isVideoEnabled).map(GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo::sessionId))

        if (meInfo.isVideoEnabled) {
            // Each engine call is caught and logged on its own, so one failure does not stop the
            // other calls or the adapter update below.
            try {
                handler.enableVideo()
            } catch (e: Exception) {
                Logger5.error(e)
            }
        } else {
            try {
                handler.disableVideo()
            } catch (e: Exception) {
                Logger5.error(e)
            }
        }
        if (meInfo.isAudioEnabled) {
            try {
                handler.enableAudio()
            } catch (e: Exception) {
                Logger5.error(e)
            }
        } else {
            try {
                handler.disableAudio()
            } catch (e: Exception) {
                Logger5.error(e)
            }
        }
        // applyPendingActions runs as the completion callback of updateAsync, after the diff, and
        // receives the same item list.
        groupAdapter.updateAsync(items) { applyPendingActions(items, handler) }
    }

    private fun applyPendingActions(
        items: List<GroupTalkUserItem<*>>,
        handler: GroupTalkView,
    ) {
        items.forEachIndexed { _, item ->
            when (item) {
                is GroupTalkUserItem.MeUserItem -> {
                    // isSelected marks a cell whose video is already attached; updateMembers
                    // copies this flag into replacement items, so a cell that is already attached
                    // is not attached again.
                    if (item.meSession.isVideoEnabled && !item.isSelected) {
                        handler.unbindLocalView()
                        handler.bindLocalView(item.container)
                        item.isSelected = true
                    }
                }
                is GroupTalkUserItem.SplitItem<*> -> {
                    val container = item.container
                    if (item.memberSession.isVideoEnabled && !item.isSelected) {
                        when (val memberSession = item.memberSession) {
                            is GroupTalkOngoingMemberSession.Ideal.Partner -> {
                                // The partner's session is removed before it is shown in this
                                // cell's container.
                                handler.unbindRemoteView(memberSession.sessionId)
                                handler.bindRemoteView(container, memberSession.sessionId)
                            }
                            is GroupTalkOngoingMemberSession.Ideal.MeInfo -> {
                                handler.unbindLocalView()
                                handler.bindLocalView(container)
                            }
                        }
                        // Set whenever video is enabled, for both partner and MeInfo sessions.
                        item.isSelected = true
                    }
                }
            }
        }
    }

    fun setOnGroupTalkOngoingEngineHandlerType(groupTalkOngoingEngineHandler: GroupTalkView) {
        this.engineHandler = groupTalkOngoingEngineHandler
    }

    fun setOnGroupTalkViewType(groupTalkViewType: GroupTalkViewCallback) {
        this.viewHandler = groupTalkViewType
    }

    interface OngoingUserListener {
        fun onRefresh()
        fun onUserClick(userId: GroupTalkMember.ID)
        fun onUserLongClick(userId: GroupTalkMember.ID)
        fun onUserMenuClick(userId: GroupTalkMember.ID)
        fun onEmptyClick()
    }

    interface GroupTalkViewCallback {
        fun getContainer(): ViewGroup
        fun onDetailInfoClick(detailInfo: GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo)
        fun onPartnerGiftsClick(userId: CoreUserType.ID)
    }
}
