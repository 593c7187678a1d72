/*
 * Shows one attendee row in a group talk room detail list. It binds the item layout, loads the
 * attendee's face image, shows or hides a host badge and renders it, fills a summary line, and
 * passes row clicks to the caller's callback with the attendee and its stored position. Two of its
 * overrides compare items, one by the full attendee data and one by member id.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.BoolToInt
import unnamed.Ct
import unnamed.HostBadgeContent
import unnamed.ItemGroupTalkRoomDetailAttendeeBinding
import unnamed.LayoutIds6
import unnamed.StringResources2
import unnamed.Vr1

data class GroupTalkRoomDetailAttendeeItem(
    private val attendeeInfo: RoomDetailState2.AttendeeInfo,
    private val attendeePosition: Int,
    private val onClickListener: (RoomDetailState2.AttendeeInfo, Int) -> Unit,
) : Ct<ItemGroupTalkRoomDetailAttendeeBinding>() {

    override fun A(view: View) = ItemGroupTalkRoomDetailAttendeeBinding.bind(view)

    override fun k(): Int = LayoutIds6.groupTalkRoomDetailAttendeeItem

    /**
     * True only when the other item is of this type and its whole attendeeInfo equals this one, so
     * a change in any field makes the two differ.
     */
    override fun o(other: Vr1<*>) =
        other is GroupTalkRoomDetailAttendeeItem && other.attendeeInfo == attendeeInfo

    // Same content when both items show the same member.
    override fun s(other: Vr1<*>) =
        other is GroupTalkRoomDetailAttendeeItem && other.attendeeInfo.id == attendeeInfo.id

    override fun x(binding: ItemGroupTalkRoomDetailAttendeeBinding, index: Int) {
        PicassoHelper.load(
            attendeeInfo.iconUrl.toString(),
            binding.icon,
            PicassoHelper.Param.MEDIUM_SQUARE,
        )

        // Visibility follows isHost, and the badge content below is still set even when the badge
        // is hidden.
        binding.hostBadge.visibility = BoolToInt.toVisibility(attendeeInfo.isHost)
        binding.hostBadge.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { HostBadgeContent() }
        }

        binding.summary.text = binding.root.context.getString(
            StringResources2.attendeeSummary,
            attendeeInfo.age,
            attendeeInfo.residenceState
        )

        // Reports the position given at construction, not the index passed to x.
        binding.root.setOnClickListener { onClickListener(attendeeInfo, attendeePosition) }
    }

}
