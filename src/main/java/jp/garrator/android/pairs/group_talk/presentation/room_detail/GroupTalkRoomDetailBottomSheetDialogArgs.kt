/*
 * Holds the three navigation arguments of the group talk room detail bottom sheet and converts
 * them to and from a Bundle or a SavedStateHandle. toBundle writes roomId and source under fixed
 * string keys and picks Parcelable or Serializable storage by checking the declared class at
 * runtime. It writes sharingCode as a plain string. Both readers use the same keys: roomId and
 * source must be present and non-null, while sharingCode falls back to null. A Bundle made by
 * toBundle therefore reads back to an equal object.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom.ID
import java.io.Serializable
import unnamed.f92

/**
 * roomId and source are required. sharingCode may be left out, and then it stays null on every
 * path.
 */
public data class GroupTalkRoomDetailBottomSheetDialogArgs(
    public val roomId: ID,
    public val source: GroupTalkDetailTransitionSource,
    public val sharingCode: String?=null
) : f92 {

  public fun toBundle(): Bundle {
   val result = Bundle()
   // Parcelable is tested first, so a type that implements both is stored as Parcelable. A type
   // that implements neither makes the whole call throw before anything is returned.
   if (Parcelable::class.java.isAssignableFrom(ID::class.java)) {
     result.putParcelable("roomId", this.roomId as Parcelable)
   } else if (Serializable::class.java.isAssignableFrom(ID::class.java)) {
     result.putSerializable("roomId", this.roomId as Serializable)
   } else {
     throw UnsupportedOperationException(ID::class.java.name +
         " must implement Parcelable or Serializable or must be an Enum.")
   }
   // A null sharingCode is still written under its key, so readers find the key present and get
   // null, which is the same result as an absent key.
   result.putString("sharingCode", this.sharingCode)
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

  public companion object {
    /**
     * Reads from a SavedStateHandle with the same rules as fromBundle, but without setting a class
     * loader.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            GroupTalkRoomDetailBottomSheetDialogArgs {
      // The type check runs only once the key exists. A missing key fails with
      // IllegalArgumentException, a stored null fails with a different IllegalArgumentException,
      // and an unsupported ID type fails with UnsupportedOperationException.
      val __roomId : ID?
      if (savedStateHandle.contains("roomId")) {
        if (Parcelable::class.java.isAssignableFrom(ID::class.java) ||
                Serializable::class.java.isAssignableFrom(ID::class.java)) {
          __roomId = savedStateHandle.get<ID?>("roomId")
          if (__roomId == null) {
            throw IllegalArgumentException(
                """Argument "roomId" is marked as non-null but was passed a null value""")
          }
        } else {
          throw UnsupportedOperationException(ID::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("""Required argument "roomId" is missing and does not have an android:defaultValue""")
      }
      val __sharingCode : String?
      if (savedStateHandle.contains("sharingCode")) {
        __sharingCode = savedStateHandle.get<String?>("sharingCode")
      } else {
        __sharingCode = null
      }
      val __source : GroupTalkDetailTransitionSource?
      if (savedStateHandle.contains("source")) {
        if (Parcelable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java) ||
                Serializable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java)) {
          __source = savedStateHandle.get<GroupTalkDetailTransitionSource?>("source")
          if (__source == null) {
            throw IllegalArgumentException(
                """Argument "source" is marked as non-null but was passed a null value""")
          }
        } else {
          throw UnsupportedOperationException(GroupTalkDetailTransitionSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("""Required argument "source" is missing and does not have an android:defaultValue""")
      }
      // Arguments are passed in constructor order (roomId, source, sharingCode), which is not the
      // order in which they were read.
      return GroupTalkRoomDetailBottomSheetDialogArgs(__roomId, __source, __sharingCode)
    }

    /**
     * @return a new `GroupTalkRoomDetailBottomSheetDialogArgs` from the `Bundle`.
     */
    @kotlin.jvm.JvmStatic
    public fun fromBundle(bundle: Bundle):
            GroupTalkRoomDetailBottomSheetDialogArgs {
      // Setting the bundle's class loader to this class's own loader lets the Bundle unmarshal
      // stored Parcelable or Serializable values of app types when they are read below.
      bundle.classLoader = GroupTalkRoomDetailBottomSheetDialogArgs::class.java.classLoader
      val __roomId : ID?
      if (bundle.containsKey("roomId")) {
        if (Parcelable::class.java.isAssignableFrom(ID::class.java) ||
                Serializable::class.java.isAssignableFrom(ID::class.java)) {
          // The raw value is cast to ID?, so a value of another type under this key throws
          // ClassCastException here instead of the IllegalArgumentException below.
          __roomId = bundle.get("roomId") as ID?
          if (__roomId == null) {
            throw IllegalArgumentException(
                """Argument "roomId" is marked as non-null but was passed a null value.""")
          }
        } else {
          throw UnsupportedOperationException(ID::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("""Required argument "roomId" is missing and does not have an android:defaultValue""")
      }
      val __sharingCode : String?
      if (bundle.containsKey("sharingCode")) {
        __sharingCode = bundle.getString("sharingCode")
      } else {
        __sharingCode = null
      }
      val __source : GroupTalkDetailTransitionSource?
      if (bundle.containsKey("source")) {
        if (Parcelable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java) ||
                Serializable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java)) {
          __source = bundle.get("source") as GroupTalkDetailTransitionSource?
          if (__source == null) {
            throw IllegalArgumentException(
                """Argument "source" is marked as non-null but was passed a null value.""")
          }
        } else {
          throw UnsupportedOperationException(GroupTalkDetailTransitionSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("""Required argument "source" is missing and does not have an android:defaultValue""")
      }
      return GroupTalkRoomDetailBottomSheetDialogArgs(__roomId, __source, __sharingCode)
    }
  }
}
