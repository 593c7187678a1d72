/*
 * Converts the two navigation arguments to and from an Android Bundle under the keys "roomId" and
 * "hostUserId". toBundle picks Parcelable or Serializable storage from each ID class, and
 * fromBundle reads the same keys back with a cast. A round trip of (room r, host null) writes both
 * keys, and fromBundle returns the same pair. Both methods throw if an ID class implements neither
 * interface.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

data class GroupTalkAfterTalkActivityArgs(
  val roomId: GroupTalkRoom.ID,
  val hostUserId: CoreUserType.ID?,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on the declared ID class, not on the runtime value, so every instance takes
    // the same branch.
    if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
      result.putParcelable("roomId", this.roomId as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
      result.putSerializable("roomId", this.roomId as Serializable)
    } else {
      throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
      // hostUserId may be null, and the nullable cast still stores the key with a null value,
      // which fromBundle needs.
      result.putParcelable("hostUserId", this.hostUserId as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
      result.putSerializable("hostUserId", this.hostUserId as Serializable?)
    } else {
      throw UnsupportedOperationException(CoreUserType.ID::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupTalkAfterTalkActivityArgs {
      // Sets the loader before any read, so the Bundle can unmarshal the app's own Parcelable ID
      // classes.
      bundle.classLoader = GroupTalkAfterTalkActivityArgs::class.java.classLoader
      val __roomId : GroupTalkRoom.ID?
      if (bundle.containsKey("roomId")) {
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java) ||
            Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
          __roomId = bundle.get("roomId") as GroupTalkRoom.ID?
        } else {
          throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // roomId is non-null, so a key that is present but holds null is rejected here.
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
      }
      val __hostUserId : CoreUserType.ID?
      if (bundle.containsKey("hostUserId")) {
        if (Parcelable::class.java.isAssignableFrom(CoreUserType.ID::class.java) ||
            Serializable::class.java.isAssignableFrom(CoreUserType.ID::class.java)) {
          __hostUserId = bundle.get("hostUserId") as CoreUserType.ID?
        } else {
          throw UnsupportedOperationException(CoreUserType.ID::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The key must exist even when its value is null, and a stored null passes through without
        // a null check.
        throw IllegalArgumentException("Required argument \"hostUserId\" is missing and does not have an android:defaultValue")
      }
      return GroupTalkAfterTalkActivityArgs(__roomId, __hostUserId)
    }
  }
}
