/*
 * Carries one optional toast value as navigation arguments and converts it to and from a Bundle
 * under the key "toast". Both directions check at runtime whether
 * GroupTalkCreateRoomNavigationToast is Parcelable or Serializable. toBundle stores the value,
 * null included, with the matching put call. fromBundle reads it back. A bundle written by
 * toBundle therefore round-trips to an equal instance.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast

data class GroupTalkCreateRoomFragmentArgs(
  val toast: GroupTalkCreateRoomNavigationToast? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // If the type is neither Parcelable nor Serializable, nothing is stored, and fromBundle then
    // takes the missing-key path and yields null.
    if (Parcelable::class.java.isAssignableFrom(GroupTalkCreateRoomNavigationToast::class.java)) {
      result.putParcelable("toast", this.toast as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(GroupTalkCreateRoomNavigationToast::class.java)) {
      result.putSerializable("toast", this.toast as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupTalkCreateRoomFragmentArgs {
      // The class loader is set before any read so that the bundle can rebuild app-defined classes
      // when unparcelling.
      bundle.setClassLoader(GroupTalkCreateRoomFragmentArgs::class.java.classLoader)
      val __toast : GroupTalkCreateRoomNavigationToast?
      if (bundle.containsKey("toast")) {
        if (Parcelable::class.java.isAssignableFrom(GroupTalkCreateRoomNavigationToast::class.java) ||
            Serializable::class.java.isAssignableFrom(GroupTalkCreateRoomNavigationToast::class.java)) {
          __toast = bundle.get("toast") as GroupTalkCreateRoomNavigationToast?
        } else {
          throw UnsupportedOperationException(GroupTalkCreateRoomNavigationToast::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __toast = null
      }
      return GroupTalkCreateRoomFragmentArgs(__toast)
    }
  }
}
