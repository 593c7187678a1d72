/*
 * Holds a room ID, room UID and token as one Parcelable, with separate wrapper types so the two
 * string IDs cannot be swapped.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HpcntInfo(
    val hpcntRoomId: ID,
    val myRoomUid: RoomUID,
    val token: String
) : Parcelable {
    @Parcelize
    data class ID(val value: String) : Parcelable

    @Parcelize
    data class RoomUID(val value: String) : Parcelable
}
