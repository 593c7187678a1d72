/*
 * Rebuilds the liveness success screen's single isMatch flag from a Bundle or a SavedStateHandle,
 * throwing when the key is absent because it has no default.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import unnamed.f92

data class LivenessSuccessFragmentArgs(
    val isMatch: Boolean
) : f92 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LivenessSuccessFragmentArgs {
            bundle.setClassLoader(LivenessSuccessFragmentArgs::class.java.classLoader)
            val __isMatch : Boolean
            if (bundle.containsKey("isMatch")) {
                // getBoolean yields a primitive, so once the key is present the Bundle path cannot
                // produce null.
                __isMatch = bundle.getBoolean("isMatch")
            } else {
                throw IllegalArgumentException("Required argument \"isMatch\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return LivenessSuccessFragmentArgs(__isMatch)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LivenessSuccessFragmentArgs {
            val __isMatch : Boolean?
            if (savedStateHandle.contains("isMatch")) {
                __isMatch = savedStateHandle["isMatch"]
                // A handle can store null under isMatch, and this is rejected rather than read as
                // false. An entry of null throws, while true or false passes through.
                if (__isMatch == null) {
                    throw IllegalArgumentException("Argument \"isMatch\" of type boolean does not " +
                            "support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isMatch\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return LivenessSuccessFragmentArgs(__isMatch)
        }
    }
}
