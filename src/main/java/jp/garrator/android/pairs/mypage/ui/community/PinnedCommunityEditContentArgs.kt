/*
 * Carries the four navigation arguments for editing a pinned community's content. The arguments
 * travel as a Bundle or a SavedStateHandle under fixed string keys. toBundle writes all four keys,
 * and fromBundle and fromSavedStateHandle read the same keys back. Both readers require every key
 * to be present, including the nullable comment and photoUrl, so the sender must always write all
 * four keys.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

internal class PinnedCommunityEditContentArgs(
  val pinnedCommunityId: Long,
  val communityId: Long,
  val comment: String?,
  val photoUrl: String?,
) : NavArgs {
  /**
   * Writes every key even when comment or photoUrl is null, so the resulting Bundle passes
   * fromBundle's presence checks.
   */
  fun toBundle(): Bundle {
    @Suppress("DEPRECATION", "WARNING_ON_DELEGATION") val __result = Bundle()
    __result.putLong("pinnedCommunityId", this.pinnedCommunityId)
    __result.putLong("communityId", this.communityId)
    __result.putString("comment", this.comment)
    __result.putString("photoUrl", this.photoUrl)
    return __result
  }

  /**
   * Two instances are equal only when all four fields match; the nullable strings are compared
   * with ==, so two nulls count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PinnedCommunityEditContentArgs) return false
    if (this.pinnedCommunityId != other.pinnedCommunityId) return false
    if (this.communityId != other.communityId) return false
    if (this.comment != other.comment) return false
    if (this.photoUrl != other.photoUrl) return false
    return true
  }

  /**
   * Combines the fields in declaration order with the usual multiplier 31, and a null string
   * contributes 0. For example, pinnedCommunityId 1, communityId 2 and both strings null give 1,
   * then 31*1+2=33, then 1023, then 31713.
   */
  override fun hashCode(): Int {
    var _result = this.pinnedCommunityId.hashCode()
    _result = 31 * _result + (this.communityId.hashCode())
    _result = 31 * _result + (this.comment?.hashCode() ?: 0)
    _result = 31 * _result + (this.photoUrl?.hashCode() ?: 0)
    return _result
  }

  override fun toString(): String {
    return "PinnedCommunityEditContentFragmentArgs(" + "pinnedCommunityId=" +
        pinnedCommunityId + ", " + "communityId=" + communityId + ", " + "comment=" + comment + ", " +
        "photoUrl=" + photoUrl + ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PinnedCommunityEditContentArgs {
      // Sets the class loader before any value is read from the Bundle.
      bundle.classLoader = PinnedCommunityEditContentArgs::class.java.classLoader
      val __pinnedCommunityId : Long
      if (bundle.containsKey("pinnedCommunityId")) {
        __pinnedCommunityId = bundle.getLong("pinnedCommunityId")
      } else {
        throw IllegalArgumentException("Required argument \"pinnedCommunityId\" is missing and does not have an android:defaultValue")
      }
      val __communityId : Long
      if (bundle.containsKey("communityId")) {
        __communityId = bundle.getLong("communityId")
      } else {
        throw IllegalArgumentException("Required argument \"communityId\" is missing and does not have an android:defaultValue")
      }
      // A nullable argument still has to be present as a key. A key that is present but holds null
      // yields null, while a missing key throws.
      val __comment : String?
      if (bundle.containsKey("comment")) {
        __comment = bundle.getString("comment")
      } else {
        throw IllegalArgumentException("Required argument \"comment\" is missing and does not have an android:defaultValue")
      }
      val __photoUrl : String?
      if (bundle.containsKey("photoUrl")) {
        __photoUrl = bundle.getString("photoUrl")
      } else {
        throw IllegalArgumentException("Required argument \"photoUrl\" is missing and does not have an android:defaultValue")
      }
      return PinnedCommunityEditContentArgs(__pinnedCommunityId, __communityId, __comment,
          __photoUrl)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PinnedCommunityEditContentArgs {
      val __pinnedCommunityId : Long?
      if (savedStateHandle.contains("pinnedCommunityId")) {
        __pinnedCommunityId = savedStateHandle["pinnedCommunityId"]
        if (__pinnedCommunityId == null) {
          throw IllegalArgumentException("Argument \"pinnedCommunityId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pinnedCommunityId\" is missing and does not have an android:defaultValue")
      }
      val __communityId : Long?
      if (savedStateHandle.contains("communityId")) {
        __communityId = savedStateHandle["communityId"]
        if (__communityId == null) {
          throw IllegalArgumentException("Argument \"communityId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"communityId\" is missing and does not have an android:defaultValue")
      }
      // The string arguments accept a stored null, but the key itself must exist.
      val __comment : String?
      if (savedStateHandle.contains("comment")) {
        __comment = savedStateHandle["comment"]
      } else {
        throw IllegalArgumentException("Required argument \"comment\" is missing and does not have an android:defaultValue")
      }
      val __photoUrl : String?
      if (savedStateHandle.contains("photoUrl")) {
        __photoUrl = savedStateHandle["photoUrl"]
      } else {
        throw IllegalArgumentException("Required argument \"photoUrl\" is missing and does not have an android:defaultValue")
      }
      return PinnedCommunityEditContentArgs(__pinnedCommunityId, __communityId, __comment,
          __photoUrl)
    }
  }
}
