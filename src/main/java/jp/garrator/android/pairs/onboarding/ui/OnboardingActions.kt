/*
 * Builds the arguments for navigation actions that leave onboarding. Each private data class pairs
 * an action id from OnboardingActionIds with a toBundle that writes its fields under fixed string
 * keys. Callers never build these classes directly: the companion factory creates them and returns
 * them typed only as BundleArgs.
 */
package jp.garrator.android.pairs.onboarding.ui

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl
import unnamed.OnboardingActionIds

class OnboardingActions {
  /**
   * The introduction parameter is non-null, so the bundle always holds a real string under
   * current_introduction.
   */
  private data class ActionFromOnboardingToEditIntroduction(
    private val currentIntroduction: String
  ) : BundleArgs {
    override val code: Int = OnboardingActionIds.actionFromOnboardingToEditIntroduction

    override fun toBundle(): Bundle {
      return Bundle().apply {
        putString("current_introduction", currentIntroduction)
      }
    }
  }

  /**
   * Both fields are nullable and are written unchanged, so the title or message key may hold null.
   */
  private data class ActionFromOnboardingToErrorMessage(
    private val title: String?,
    private val message: String?
  ) : BundleArgs {
    override val code: Int = OnboardingActionIds.actionFromOnboardingToErrorMessage

    override fun toBundle(): Bundle {
      return Bundle().apply {
        putString("title", title)
        putString("message", message)
      }
    }
  }

  private data class ActionFromOnboardingToOnboardingPhotoSelectSource(
    private val gender: Gender?
  ) : BundleArgs {
    override val code: Int = OnboardingActionIds.actionFromOnboardingToOnboardingPhotoSelectSource

    override fun toBundle(): Bundle {
      return Bundle().apply {
        // Gender is stored as Parcelable when possible, otherwise as Serializable
        when {
          // The check looks at the Gender class, not at the value, so every call takes the same
          // branch; a null gender is still stored as null under the gender key.
          Parcelable::class.java.isAssignableFrom(Gender::class.java) -> {
            putParcelable("gender", gender as Parcelable?)
          }

          Serializable::class.java.isAssignableFrom(Gender::class.java) -> {
            putSerializable("gender", gender as Serializable?)
          }

          else -> {
            // This branch is reached only when Gender implements neither interface, and the
            // exception is thrown when toBundle is called, not when the action is created.
            throw UnsupportedOperationException(
              "${Gender::class.java.name} must implement Parcelable or Serializable or must be an Enum."
            )
          }
        }
      }
    }
  }

  /**
   * Each factory method wraps its arguments unchanged in the matching private class.
   */
  companion object ActionFactory {
    fun editIntroductionAction(
      currentIntroduction: String
    ): BundleArgs {
      return ActionFromOnboardingToEditIntroduction(currentIntroduction)
    }

    fun errorMessageAction(title: String?, message: String?): BundleArgs {
      return ActionFromOnboardingToErrorMessage(title, message)
    }

    fun photoSelectSourceAction(gender: Gender?): BundleArgs {
      return ActionFromOnboardingToOnboardingPhotoSelectSource(gender)
    }

    /**
     * Unlike the other factories, this one uses none of this file's classes and passes only the
     * default action id.
     */
    fun defaultAction(): NavDirections {
      return CarouselSpecImpl(OnboardingActionIds.defaultAction)
    }
  }
}
