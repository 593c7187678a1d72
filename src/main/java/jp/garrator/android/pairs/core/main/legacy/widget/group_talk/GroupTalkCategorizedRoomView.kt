/*
 * Binds one room row from a RoomViewState: the room name, the attendance text, the status and
 * start-time widgets, and a row of attendee avatars. bindUiState first sets the shared fields,
 * then the fields that only Pending or Ongoing states use. It then rebuilds the avatar
 * container from scratch by inflating a layout chosen by attendeeCount and filling each avatar
 * through bindAvatar. Because the container is cleared each time, the view can be bound again.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomCard.AttendeeInfo
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.GroupTalkCategorizedRoomViewBinding
import unnamed.LayoutIds4
import unnamed.ResourceIds
import unnamed.StringResources2
import unnamed.toVisibility

/**
 * カテゴリごと + お知らせのトークルーム一覧のItem
 */
class GroupTalkCategorizedRoomView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =
        0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        GroupTalkCategorizedRoomViewBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindAvatar(
        imageView: ImageView,
        attendeeInfo: AttendeeInfo,
    ) {
        // PicassoHelper.load is called only for attendees that exist, with iconUrl turned into a
        // String; an absent attendee's image view is hidden instead.
        if (attendeeInfo.exist) {
            PicassoHelper.load(attendeeInfo.iconUrl.toString(), imageView, PicassoHelper.Param.MEDIUM_SQUARE)
        }
        imageView.visibility = (attendeeInfo.exist).toVisibility()
    }

    fun bindUiState(uiState: RoomViewState) {
        // 共通
        binding.roomNameText.text = uiState.viewType.roomName
        binding.attendanceText.text = uiState.viewType.describeAttendance(context)
        // For all four widgets, visibility comes from the view type whatever the state; the when
        // below only fills in text and colour.
        binding.statusIcon.visibility = uiState.viewType.ongoingVisibility
        binding.statusText.visibility = uiState.viewType.ongoingVisibility
        binding.startAtIcon.visibility = uiState.viewType.pendingVisibility
        binding.startAtText.visibility = uiState.viewType.pendingVisibility

        // 以下states別のViewBinding
        when (uiState) {
            is RoomViewState.Pending -> {
                binding.startAtText.text = uiState.viewType.formatStartAt(context)
            }
            is RoomViewState.Ongoing -> {
                binding.statusText.text = uiState.viewType.formatRemainingTime()
                binding.statusIcon.setColorFilter(uiState.viewType.getStatusColor(context))
                binding.statusText.setTextColor(uiState.viewType.getStatusColor(context))
            }
        }

        // 参加者数に応じたアイコン表示
        val inflater = LayoutInflater.from(context)
        // Clearing first keeps the avatars from an earlier bind from piling up when the view is
        // reused.
        binding.avatarContainer.removeAllViews()
        // Counts 1 to 3 get a layout with that many avatars and read attendeeInfoList from index 0
        // up to count minus 1. Every other count uses the many layout, which reads the first three
        // entries and sets extraCountText.
        when (uiState.viewType.attendeeCount) {
            1 -> {
                // With attachToParent true, inflate returns the container rather than the inflated
                // root, so findViewById searches the whole container.
                val imageView =
                    inflater.inflate(LayoutIds4.avatarsOne, binding.avatarContainer, true)
                        .findViewById<ImageView>(ResourceIds.avatarFirst)!!

                bindAvatar(imageView, uiState.viewType.attendeeInfoList[0])
            }

            2 -> {
                val partnerViewBinding =
                    inflater.inflate(LayoutIds4.avatarsTwo, binding.avatarContainer, true)

                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarFirst)!!, uiState.viewType.attendeeInfoList[0])
                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarSecond)!!, uiState.viewType.attendeeInfoList[1])
            }

            3 -> {
                val partnerViewBinding =
                    inflater.inflate(LayoutIds4.avatarsThree, binding.avatarContainer, true)

                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarFirst)!!, uiState.viewType.attendeeInfoList[0])
                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarSecond)!!, uiState.viewType.attendeeInfoList[1])
                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarThird)!!, uiState.viewType.attendeeInfoList[2])
            }

            else -> {
                // For a count of 5, entries 0 to 2 are bound and further entries get no avatar;
                // the extra text takes openSlots as its format argument.
                val partnerViewBinding =
                    inflater.inflate(LayoutIds4.avatarsMany, binding.avatarContainer, true)

                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarFirst)!!, uiState.viewType.attendeeInfoList[0])
                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarSecond)!!, uiState.viewType.attendeeInfoList[1])
                bindAvatar(partnerViewBinding.findViewById<ImageView>(ResourceIds.avatarThird)!!, uiState.viewType.attendeeInfoList[2])

                partnerViewBinding.findViewById<TextView>(ResourceIds.extraCountText)!!.apply {
                    text = context.getString(StringResources2.extraAttendeeCount, uiState.viewType.openSlots)
                }
            }
        }
    }
}
