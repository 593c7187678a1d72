/*
 * Carries the two arguments of the group talk waiting screen, a room ID and whether the current
 * user hosts, to and from a Bundle under the keys "roomId" and "isMeHost". toBundle writes them
 * and fromBundle reads them back, so both must keep the same keys and the same way of storing the
 * ID.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

data class GroupTalkWaitingActivityArgs(
  val roomId: GroupTalkRoom.ID,
  val isMeHost: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The ID is stored as Parcelable when its class implements that interface, and as Serializable
    // only otherwise. The type check runs on every call.
    if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
      result.putParcelable("roomId", this.roomId as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
      result.putSerializable("roomId", this.roomId as Serializable)
    } else {
      throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isMeHost", this.isMeHost)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupTalkWaitingActivityArgs {
      // A Bundle can only rebuild Parcelable or Serializable values whose classes its class loader
      // can find, so the loader is set before any value is read.
      bundle.classLoader = GroupTalkWaitingActivityArgs::class.java.classLoader
      val __roomId : GroupTalkRoom.ID?
      if (bundle.containsKey("roomId")) {
        if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java) ||
            Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
          // The type check only decides whether the stored value can be cast. A value of some
          // other type here fails the cast with an exception.
          __roomId = bundle.get("roomId") as GroupTalkRoom.ID?
        } else {
          throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__roomId == null) {
          throw IllegalArgumentException("Argument \"roomId\" is marked as non-null but was " +
              "passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomId\" is missing and does not " +
            "have an android:defaultValue")
      }
      val __isMeHost : Boolean
      // getBoolean would return false for a missing key, so the key is checked first. That way a
      // missing flag throws instead of reading as "not host".
      if (bundle.containsKey("isMeHost")) {
        __isMeHost = bundle.getBoolean("isMeHost")
      } else {
        throw IllegalArgumentException("Required argument \"isMeHost\" is missing and does not " +
            "have an android:defaultValue")
      }
      return GroupTalkWaitingActivityArgs(__roomId, __isMeHost)
    }
  }
}
