/*
 * Reads the required isBenefitGranted navigation argument from a Bundle into a NavArgs data class.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

//region NavArgs
data class PrivateProfileImageExplanationBottomSheetDialogArgs(
    val isBenefitGranted: Boolean,
) : NavArgs {
    companion object {
        /**
         * JvmStatic lets Java callers reach fromBundle as a static method; it only delegates.
         */
        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): PrivateProfileImageExplanationBottomSheetDialogArgs = createFromBundle(
            bundle
        )

        fun createFromBundle(bundle: Bundle): PrivateProfileImageExplanationBottomSheetDialogArgs {
            // The bundle reads with this class's loader.
            bundle.classLoader = PrivateProfileImageExplanationBottomSheetDialogArgs::class.java.classLoader
            // getBoolean returns false for a missing key, so presence is checked first; with no
            // default, an absent key throws IllegalArgumentException instead of silently meaning
            // false.
            return if (bundle.containsKey("isBenefitGranted")) {
                val isBenefitGranted : Boolean = bundle.getBoolean("isBenefitGranted")
                PrivateProfileImageExplanationBottomSheetDialogArgs(
                    isBenefitGranted = isBenefitGranted
                )
            } else {
                throw IllegalArgumentException("Required argument \"isBenefitGranted\" is missing and does not have an android:defaultValue")
            }
        }
    }

}
//endregion
