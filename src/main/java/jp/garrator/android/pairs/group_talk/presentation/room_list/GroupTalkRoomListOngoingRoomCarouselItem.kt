/*
 * Renders the ongoing group talk rooms as one RecyclerView row that holds a horizontal Compose
 * carousel. Each bind sets the row's Compose content to a themed LazyRow with one card per
 * summary, and a card's click passes that room's ID to the callback.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.BindingItem
import unnamed.GroupTalkRoomListOngoingRoomCarouselBinding
import unnamed.GroupTalkRoomSummary
import unnamed.LayoutIds
import unnamed.ListItem
import unnamed.PairsTheme
import unnamed.RoomIconMapper
import unnamed.GroupTalkTopCarouselTalkItem

internal class GroupTalkRoomListOngoingRoomCarouselItem(
    private val talkUiStates: List<GroupTalkRoomSummary.Ongoing>,
    private val onClickListener: (roomId: GroupTalkRoom.ID) -> Unit
) : BindingItem<GroupTalkRoomListOngoingRoomCarouselBinding>() {
    /**
     * [ViewBinding] を初期化する
     * ここでの bind とは ViewBinding インスタンスの作成を意味し、 ViewHolder.bindData やそれ流用の [BindingItem.bind] とは意味が異なります。
     */
    override fun initializeViewBinding(view: View): GroupTalkRoomListOngoingRoomCarouselBinding =
        GroupTalkRoomListOngoingRoomCarouselBinding.bind(view)

    /**
     * RecyclerView で表示する View の resource ID
     */
    override fun getLayout(): Int = LayoutIds.ONGOING_ROOM_CAROUSEL

    /**
     * 該当データを Binding する
     */
    override fun bind(binding: GroupTalkRoomListOngoingRoomCarouselBinding, position: Int) {
        // setContent replaces whatever the view showed before, so rebinding a recycled view shows
        // only this item's rooms.
        binding.composeView.setContent {
            PairsTheme {
                LazyRow(
                    modifier = Modifier.padding(top = 8.dp, bottom = 20.dp).fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    buildRoomItems()
                }
            }
        }
    }

    /**
     * Any two carousel items match, so the list treats the carousel as one stable row.
     */
    override fun isSameAs(other: ListItem<*>): Boolean {
        return other is GroupTalkRoomListOngoingRoomCarouselItem
    }

    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        // Only the summary lists are compared (by equals), so a change to the click callback alone
        // does not count as a content change.
        return other is GroupTalkRoomListOngoingRoomCarouselItem && other.talkUiStates == talkUiStates
    }

    private fun LazyListScope.buildRoomItems() {
        // Cards are given no key, so they are tracked by position; an empty list gives an empty
        // row.
        items(talkUiStates) {
            with(it) {
                // Each card's click captures that summary's roomId, so a tap reports the room that
                // was drawn.
                GroupTalkTopCarouselTalkItem(
                    profileImagePairs = RoomIconMapper.map(attendeeInfoList),
                    talkThemeString = roomName,
                    type = GroupTalkRoom.Type.Ongoing,
                    onClick = { onClickListener(roomId) })
            }
        }
    }
}
