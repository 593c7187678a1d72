/*
 * A LinearLayout that inflates the room-detail layout once and redraws it from a RoomDetailState2
 * on each render call. render copies texts, visibilities and colours from the state and rebinds
 * the click callbacks. It also rebuilds the attendee grid, giving each attendee item its position
 * in the list. Last, it fills the header text for upcoming rooms or the footer icon and text for
 * finished ones. Nothing here observes the state, so the owner must call render again after every
 * change.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.GroupAdapter
import unnamed.GroupTalkRoomDetailBinding
import unnamed.toVisibility

internal class GroupTalkRoomDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is attached to this view at inflation. The attendee list gets its adapter and a
     * four-column grid only once, here, so render only replaces the items.
     */
    private val binding = GroupTalkRoomDetailBinding
            .inflate(LayoutInflater.from(context), this, true).apply {
        this.attendeeList.adapter = GroupAdapter<RecyclerView.ViewHolder>()
        this.attendeeList.layoutManager = GridLayoutManager(context, 4)
    }

    /**
     * Each call overwrites every value and click listener, so callbacks from an earlier render are
     * replaced rather than added.
     */
    fun render(
        uiState: RoomDetailState2,
        onClickAction: () -> Unit,
        onClickAttendee: (RoomDetailState2.AttendeeInfo, Int) -> Unit,
        onClickSubAction: () -> Unit,
        onClickInvite: () -> Unit,
    ) {
        binding.roomName.text = uiState.roomName
        binding.summary.text = uiState.formatSummary(binding.root.context)

        // Header and footer parts are shown or hidden in pairs. Their texts and colours are set
        // only in the when block at the end.
        binding.footerIcon.visibility = uiState.footerVisibility
        binding.footerText.visibility = uiState.footerVisibility
        binding.headerLabel.visibility = uiState.headerVisibility
        binding.headerText.visibility = uiState.headerVisibility

        binding.actionButton.text = uiState.getActionText(binding.root.context)
        binding.actionButton.isEnabled = uiState.isActionAvailable
        binding.actionButton.setOnClickListener { runOnClickAction(onClickAction, it) }

        binding.subActionArea.visibility = uiState.spanSize
        binding.subActionButton.visibility = uiState.isSubActionButtonAvailable.toVisibility()
        binding.subActionButton.setOnClickListener { runOnClickSubAction(onClickSubAction, it) }
        binding.subActionButton.setText(uiState.iconResId)
        // accentColor is treated as a colour resource id and resolved through the view's context.
        binding.subActionButton.setTextColor(context.getColor(uiState.accentColor))

        binding.inviteButton.setOnClickListener { runOnClickInvite(onClickInvite, it) }

        // update attendee list
        val attendeeList = uiState.attendeeInfoList.mapIndexed { index, info ->
            GroupTalkRoomDetailAttendeeItem(info, index, onClickAttendee)
        }
        (binding.attendeeList.adapter as GroupAdapter<RecyclerView.ViewHolder>).update(attendeeList)

        // state-specific footer / header
        when (uiState) {
            is RoomDetailState2.FinishedRoomState -> {
                // For finished rooms, SRC_IN keeps the icon's shape and fills it with the resolved
                // colour. The footer text gets the same colour.
                binding.footerIcon.setColorFilter(
                    uiState.resolveColor(binding.root.context),
                    PorterDuff.Mode.SRC_IN
                )
                binding.footerText.text = uiState.resolveStatusText(binding.root.context)
                binding.footerText.setTextColor(uiState.resolveColor(binding.root.context))
            }
            is RoomDetailState2.UpcomingRoomState -> {
                // For upcoming rooms the header shows the formatted start time. Other state kinds
                // leave the header and footer texts as an earlier render set them.
                binding.headerText.text = uiState.formatStartAt()
            }
        }
    }

    private fun runOnClickAction(onClickAction: () -> Unit, it: View?) {
        onClickAction()
    }

    private fun runOnClickSubAction(onClickAction: () -> Unit, it: View?) {
        onClickAction()
    }

    private fun runOnClickInvite(onClickInvite: () -> Unit, it: View?) {
        onClickInvite()
    }
}
