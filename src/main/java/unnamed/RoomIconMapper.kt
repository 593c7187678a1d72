/*
 * A room card's attendee icons: the members present (exist) in the room summary's slots, each its icon URL at a small
 * size with its gender's figure while it loads or when it has none. Written from its caller (the top room list's
 * ongoing carousel, GroupTalkRoomListOngoingRoomCarouselItem).
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

object RoomIconMapper {
    fun map(attendeeInfoList: List<GroupTalkRoomSummary.AttendeeInfo>): ImmutableList<ProfileImagePair> =
        attendeeInfoList.filter { it.exist }.map {
            ProfileImagePair(
                ResizedImageUrl(it.iconUrl, SizeSpec.Small()),
                if (it.gender == Gender.Female) R.drawable.gender_woman else R.drawable.gender_man,
            )
        }.toImmutableList()
}
