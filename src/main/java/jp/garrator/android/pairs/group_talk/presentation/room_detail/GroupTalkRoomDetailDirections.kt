/*
 * Describes the one navigation action from the room detail screen to the room start-time editing
 * screen. The companion factory returns it as an l92 and keeps the concrete class private. Its a()
 * gives the action id, and b() packs the room and source into a Bundle using the same
 * Parcelable-or-Serializable runtime check as the args class.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.CarouselStyles
import unnamed.l92

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class GroupTalkRoomDetailDirections private constructor() {
  public companion object {
    public fun toEditRoomStartAt(room: GroupTalkRoom, source: GroupTalkDetailTransitionSource):
        l92 = ActionRoomDetailToEditRoomStartAt(room, source)
  }

  private class ActionRoomDetailToEditRoomStartAt(
    private val room: GroupTalkRoom,
    private val source: GroupTalkDetailTransitionSource
  ) : l92 {
    /**
     * Set once at construction from CarouselStyles.actionRoomDetailToEditRoomStartAt and returned
     * unchanged by a().
     */
    private val code: Int

    init {
      code = CarouselStyles.actionRoomDetailToEditRoomStartAt
    }

    public override fun a(): Int = code

    /**
     * Builds a new Bundle on each call, with the keys room and source. If either type implements
     * neither interface, the call throws UnsupportedOperationException.
     */
    public override fun b(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom::class.java)) {
        result.putParcelable("room", this.room as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom::class.java)) {
        result.putSerializable("room", this.room as Serializable)
      } else {
        throw UnsupportedOperationException(GroupTalkRoom::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java)) {
        result.putParcelable("source", this.source as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java)) {
        result.putSerializable("source", this.source as Serializable)
      } else {
        throw UnsupportedOperationException(GroupTalkDetailTransitionSource::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * Value equality on room and source, so two actions built from equal arguments compare equal.
     */
    public override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionRoomDetailToEditRoomStartAt

      if (room != other.room) return false
      if (source != other.source) return false

      return true
    }

    /**
     * Computes 31 * room.hashCode() + source.hashCode(). For example, hashes 2 and 5 give 67,
     * which stays consistent with equals.
     */
    public override fun hashCode(): kotlin.Int {
      var result = room.hashCode()
      result = 31 * result + source.hashCode()
      return result
    }

    public override fun toString(): kotlin.String {
      return "ActionRoomDetailToEditRoomStartAt(room=$room, source=$source)"
    }
  }
}
