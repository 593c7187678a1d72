/*
 * The appointment list's section header row (ongoing, waiting, scheduled): the section's title drawn by
 * GroupTalkAppointmentListSectionHeaderItemContent in the row's ComposeView. Each Section gives its title and its
 * vertical padding, which GroupTalkAppointmentListEmptyItem subtracts from its own gaps.
 */
package jp.garrator.android.pairs.group_talk.presentation.widget

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.BindingItem
import unnamed.GroupTalkTopAppointmentsItemBinding
import unnamed.ListItem
import unnamed.PairsTheme

/**
 * Draws one section title as a list row. bind sets the Compose content for its section inside the
 * theme. The list treats this item as unchanged by any other header of the same section, so the
 * row keeps its place.
 */
class GroupTalkAppointmentListSectionHeaderItem(
    private val section: Section,
) : BindingItem<GroupTalkTopAppointmentsItemBinding>() {
    enum class Section(val titleResId: Int, val paddingTop: Dp, val paddingBottom: Dp) {
        Ongoing(R.string.group_talk_ongoing_rooms_title, 24.dp, 8.dp),
        Waiting(R.string.group_talk_waiting_rooms_title, 24.dp, 8.dp),
        Scheduled(R.string.group_talk_scheduled_sessions, 24.dp, 8.dp);

        /**
         * 24dp on both sides; top and bottom come from the section, currently 24dp and 8dp for all
         * three.
         */
        val padding: PaddingValues get() = PaddingValues(start = 24.dp, top = paddingTop, end = 24.dp, bottom = paddingBottom)
    }

    override fun getLayoutRes(): Int = R.layout.group_talk_top_appointments_item

    override fun initializeViewBinding(view: View): GroupTalkTopAppointmentsItemBinding =
        GroupTalkTopAppointmentsItemBinding.bind(view)

    override fun bind(viewBinding: GroupTalkTopAppointmentsItemBinding, position: Int) {
        // Replaces the ComposeView's content on every bind, so a recycled row shows this item's
        // section.
        viewBinding.composeView.setContent {
            PairsTheme { GroupTalkAppointmentListSectionHeaderItemContent(section).renderContent() }
        }
    }

    override fun areItemsTheSame(other: ListItem<*>): Boolean =
        other is GroupTalkAppointmentListSectionHeaderItem && other.section == section

    /**
     * Content depends only on section, so the same item always means the same content.
     */
    override fun areContentsTheSame(other: ListItem<*>): Boolean = areItemsTheSame(other)
}
