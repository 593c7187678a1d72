/*
 * Holds four navigation arguments and converts them to and from a Bundle. toBundle and fromBundle
 * share the keys community_id, profile_depth, show_join_button and from_daily_pickup, so a key
 * change must be made in both. All four are required: fromBundle throws IllegalArgumentException
 * for a missing or null value instead of using a default.
 */
package jp.garrator.android.pairs.community.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import java.io.Serializable

public data class CommunityDetailActivityArgs(
  public val communityId: Long,
  public val profileDepth: PartnerProfileDepth,
  public val showJoinButton: Boolean,
  public val fromDailyPickup: Boolean
) : NavArgs {
  public fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putLong("community_id", this.communityId)
    // The branch is chosen from the class, not the value: Parcelable first, else Serializable. A
    // Kotlin enum is always Serializable, so an enum PartnerProfileDepth takes the second branch.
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
    public fun fromBundle(bundle: Bundle): CommunityDetailActivityArgs {
      // This lets the bundle load app classes when it unparcels a Parcelable profile_depth.
      bundle.setClassLoader(CommunityDetailActivityArgs::class.java.getClassLoader())
      val __communityId : Long
      if (bundle.containsKey("community_id")) {
        __communityId = bundle.getLong("community_id")
      } else {
        throw IllegalArgumentException("Required argument \"community_id\" is missing and does not have an android:defaultValue")
      }
      val __profileDepth : PartnerProfileDepth?
      if (bundle.containsKey("profile_depth")) {
        if (Parcelable::class.java.isAssignableFrom(PartnerProfileDepth::class.java) ||
            Serializable::class.java.isAssignableFrom(PartnerProfileDepth::class.java)) {
          // The untyped get returns whichever form toBundle stored. A value of any other type
          // makes this cast throw ClassCastException.
          __profileDepth = bundle.get("profile_depth") as PartnerProfileDepth?
        } else {
          throw UnsupportedOperationException(PartnerProfileDepth::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is refused, just like a missing key.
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
      // This is reached only when all four keys were present and valid. For example, a bundle
      // holding only community_id throws at profile_depth.
      return CommunityDetailActivityArgs(__communityId, __profileDepth, __showJoinButton, __fromDailyPickup)
    }
  }
}
