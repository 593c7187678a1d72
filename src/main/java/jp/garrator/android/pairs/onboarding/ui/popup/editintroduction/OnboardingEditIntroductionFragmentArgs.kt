/*
 * Holds the single required navigation argument, the current introduction string, and builds it
 * from either a Bundle or a SavedStateHandle. Both paths reject a missing key or a null value with
 * IllegalArgumentException and never fall back to a default.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import unnamed.f92

data class OnboardingEditIntroductionFragmentArgs(
    val currentIntroduction: String,
) : f92 {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingEditIntroductionFragmentArgs {
            // Set before any value is read, so values in the bundle are unmarshalled with this
            // class's loader.
            bundle.classLoader = OnboardingEditIntroductionFragmentArgs::class.java.classLoader
            // Presence is checked apart from nullness, so an absent key and a key mapped to null
            // raise different messages.
            if (!bundle.containsKey("current_introduction")) {
                throw IllegalArgumentException(
                    "Required argument \"current_introduction\" is missing and does not have an android:defaultValue"
                )
            } else {
                val currentIntroduction = bundle.getString("current_introduction")
                    ?: throw IllegalArgumentException("Argument \"current_introduction\" is marked as non-null but was passed a null value.")
                return OnboardingEditIntroductionFragmentArgs(
                    currentIntroduction = currentIntroduction
                )
            }

        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingEditIntroductionFragmentArgs {
            // Runs the same two checks as fromBundle. The ViewModel calls this while it is
            // constructed, so a failure here surfaces as an exception from the ViewModel's
            // constructor.
            if (!savedStateHandle.contains("current_introduction")) {
                throw IllegalArgumentException(
                    "Required argument \"current_introduction\" is missing and does not have an android:defaultValue"
                )
            } else {
                val currentIntroduction =
                    savedStateHandle.get<String>("current_introduction") ?: throw IllegalArgumentException(
                        "Argument \"current_introduction\" is marked as non-null but was passed a null value"
                    )
                return OnboardingEditIntroductionFragmentArgs(
                    currentIntroduction = currentIntroduction
                )
            }

        }
    }
}
