/*
 * The top room list's waiting section when no room waits: a group of no rows, so the section's header is followed
 * straight by the scheduled section (the home tab's page shows an empty strip there too). Written from its caller
 * (GroupTalkRoomListView).
 */
package unnamed

import com.xwray.groupie.Group
import com.xwray.groupie.Item

object EmptyWaitingRoomItem : Group {
    override fun getItemCount(): Int = 0

    override fun getItem(position: Int): Item<*> = throw IndexOutOfBoundsException("no waiting room: $position")
}
