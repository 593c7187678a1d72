/*
 * Carries the single required AuthResult argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "auth_result". toBundle picks the put method by checking
 * AuthResult's declared class at runtime. The two factories read the same key back and throw
 * IllegalArgumentException when the key is missing or holds null. The key string must match in all
 * three methods for a round trip to work.
 */
package jp.garrator.android.pairs.onboarding.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import unnamed.f92

data class OnboardingActivityArgs(
  val authResult: AuthResult
) : f92 {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    // The test is on the declared class, not on the runtime instance.
    if (Parcelable::class.java.isAssignableFrom(AuthResult::class.java)) {
      result.putParcelable("auth_result", authResult as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AuthResult::class.java)) {
      result.putSerializable("auth_result", authResult as Serializable)
    } else {
      throw UnsupportedOperationException(AuthResult::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingActivityArgs {
      // The bundle uses this class's loader when it unmarshals the stored AuthResult. Without it,
      // the custom class might not be found after the bundle crosses a process boundary.
      bundle.classLoader = OnboardingActivityArgs::class.java.classLoader
      val __authResult : AuthResult?
      if (bundle.containsKey("auth_result")) {
        if (Parcelable::class.java.isAssignableFrom(AuthResult::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthResult::class.java)) {
          // The cast is to a nullable type, so a stored null gets past this line and is rejected
          // by the explicit check below instead of failing inside the cast.
          __authResult = bundle.get("auth_result") as AuthResult?
        } else {
          throw UnsupportedOperationException(AuthResult::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is reported separately from a missing key. Both
        // cases stop construction.
        if (__authResult == null) {
          throw IllegalArgumentException("Argument \"auth_result\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"auth_result\" is missing and does not have an android:defaultValue")
      }
      return OnboardingActivityArgs(__authResult)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingActivityArgs {
      val __authResult : AuthResult?
      if (savedStateHandle.contains("auth_result")) {
        if (Parcelable::class.java.isAssignableFrom(AuthResult::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthResult::class.java)) {
          // This path has no class-loader step. The value comes back as the handle stored it, and
          // a null value is still caught just below.
          __authResult = savedStateHandle.get<AuthResult?>("auth_result")
        } else {
          throw UnsupportedOperationException(AuthResult::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__authResult == null) {
          throw IllegalArgumentException("Argument \"auth_result\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"auth_result\" is missing and does not have an android:defaultValue")
      }
      return OnboardingActivityArgs(__authResult)
    }
  }
}
