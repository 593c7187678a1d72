/*
 * Carries the same four required arguments as the activity version, read from a Bundle or a
 * SavedStateHandle and written to a Bundle. toBundle, fromBundle and fromSavedStateHandle must
 * agree on the four key strings. Each reader checks community_id, profile_depth, show_join_button
 * and from_daily_pickup in that order and throws at the first missing or null one, so its message
 * names only that argument.
 */
package jp.garrator.android.pairs.community.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import java.io.Serializable

/**
 * Data class equality compares all four fields, so two instances read from the same bundle are
 * equal.
 */
public data class CommunityDetailFragmentArgs(
  public val communityId: Long,
  public val profileDepth: PartnerProfileDepth,
  public val showJoinButton: Boolean,
  public val fromDailyPickup: Boolean
) : NavArgs {
  public fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putLong("community_id", this.communityId)
    // The branch is decided by the class, not the instance. An enum PartnerProfileDepth is
    // Serializable and takes putSerializable; a type that is neither throws before the two
    // booleans are written.
    if (Parcelable::class.java.isAssignableFrom(PartnerProfileDepth::class.java)) {
      __result.putParcelable("profile_depth", this.profileDepth as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PartnerProfileDepth::class.java)) {
      __result.putSerializable("profile_depth", this.profileDepth as Serializable)
    } else {
      throw UnsupportedOperationException(PartnerProfileDepth::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    __result.putBoolean("show_join_button", this.showJoinButton)
    __result.putBoolean("from_daily_pickup", this.fromDailyPickup)
    return __result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CommunityDetailFragmentArgs {
      // This is needed so a Parcelable profile_depth can be rebuilt with the app's classes when
      // the bundle is read.
      bundle.setClassLoader(CommunityDetailFragmentArgs::class.java.getClassLoader())
      val __communityId : Long
      if (bundle.containsKey("community_id")) {
        // getLong returns 0 for a missing key and cannot signal absence, which is why containsKey
        // is checked first.
        __communityId = bundle.getLong("community_id")
      } else {
        throw IllegalArgumentException("Required argument \"community_id\" is missing and does not have an android:defaultValue")
      }
      val __profileDepth : PartnerProfileDepth?
      if (bundle.containsKey("profile_depth")) {
        if (Parcelable::class.java.isAssignableFrom(PartnerProfileDepth::class.java) ||
            Serializable::class.java.isAssignableFrom(PartnerProfileDepth::class.java)) {
          // This reads whichever form toBundle wrote; a stored value of another type fails this
          // cast with ClassCastException.
          __profileDepth = bundle.get("profile_depth") as PartnerProfileDepth?
        } else {
          throw UnsupportedOperationException(PartnerProfileDepth::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__profileDepth == null) {
          throw IllegalArgumentException("Argument \"profile_depth\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile_depth\" is missing and does not have an android:defaultValue")
      }
      val __showJoinButton : Boolean
      if (bundle.containsKey("show_join_button")) {
        __showJoinButton = bundle.getBoolean("show_join_button")
      } else {
        throw IllegalArgumentException("Required argument \"show_join_button\" is missing and does not have an android:defaultValue")
      }
      val __fromDailyPickup : Boolean
      if (bundle.containsKey("from_daily_pickup")) {
        __fromDailyPickup = bundle.getBoolean("from_daily_pickup")
      } else {
        throw IllegalArgumentException("Required argument \"from_daily_pickup\" is missing and does not have an android:defaultValue")
      }
      return CommunityDetailFragmentArgs(__communityId, __profileDepth, __showJoinButton, __fromDailyPickup)
    }

    /**
     * SavedStateHandle holds boxed objects, so presence and non-null are checked separately for
     * every argument, the primitive ones included.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CommunityDetailFragmentArgs
        {
      val __communityId : Long?
      if (savedStateHandle.contains("community_id")) {
        // A key that is present but holds null is a separate failure from a missing key and gets
        // its own message.
        __communityId = savedStateHandle["community_id"]
        if (__communityId == null) {
          throw IllegalArgumentException("Argument \"community_id\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"community_id\" is missing and does not have an android:defaultValue")
      }
      val __profileDepth : PartnerProfileDepth?
      if (savedStateHandle.contains("profile_depth")) {
        if (Parcelable::class.java.isAssignableFrom(PartnerProfileDepth::class.java) ||
            Serializable::class.java.isAssignableFrom(PartnerProfileDepth::class.java)) {
          __profileDepth = savedStateHandle["profile_depth"]
        } else {
          throw UnsupportedOperationException(PartnerProfileDepth::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__profileDepth == null) {
          throw IllegalArgumentException("Argument \"profile_depth\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile_depth\" is missing and does not have an android:defaultValue")
      }
      val __showJoinButton : Boolean?
      if (savedStateHandle.contains("show_join_button")) {
        // Reading into Boolean? lets a stored null be caught by the check below rather than fail
        // on unboxing.
        __showJoinButton = savedStateHandle["show_join_button"]
        if (__showJoinButton == null) {
          throw IllegalArgumentException("Argument \"show_join_button\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"show_join_button\" is missing and does not have an android:defaultValue")
      }
      val __fromDailyPickup : Boolean?
      if (savedStateHandle.contains("from_daily_pickup")) {
        __fromDailyPickup = savedStateHandle["from_daily_pickup"]
        if (__fromDailyPickup == null) {
          throw IllegalArgumentException("Argument \"from_daily_pickup\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"from_daily_pickup\" is missing and does not have an android:defaultValue")
      }
      // Smart casts turn the checked nullable locals into the non-null parameter types. For
      // example, community_id 5, a present profile_depth and both flags true give
      // CommunityDetailFragmentArgs(5, depth, true, true).
      return CommunityDetailFragmentArgs(__communityId, __profileDepth, __showJoinButton,
          __fromDailyPickup)
    }
  }
}
