/*
 * Draws a top- and start-aligned column holding one section header item per group talk room type,
 * with clicks ignored.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

internal object GroupTalkSectionHeaderRowContent {
    @Composable
    fun drawSectionHeader() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This fixed order, Ongoing, Waiting, then Scheduled, sets the top-to-bottom order of
            // the header items.
            val roomTypes: List<GroupTalkRoom.Type> =
                listOf(GroupTalkRoom.Type.Ongoing, GroupTalkRoom.Type.Waiting, GroupTalkRoom.Type.Scheduled)

            roomTypes.forEach { roomType ->
                GroupTalkRoomComposables.GroupTalkSectionHeaderItem(
                    onClick = ::onRoomTypeChanged,
                    type = roomType
                )
            }
        }
    }

    /**
     * Passed as every item's click handler; it discards the selected type, so tapping a header
     * changes nothing.
     */
    private fun onRoomTypeChanged(type: GroupTalkRoom.Type) {
        // no-op
    }
}
