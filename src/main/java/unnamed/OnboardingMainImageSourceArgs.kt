/*
 * The navigation arguments of onboarding's main photo source sheet (OnboardingMainImageSourceBottomSheetDialog):
 * the user's gender, which picks the sheet's sample photos, under "gender" as OnboardingActions'
 * photoSelectSourceAction writes it. Written from those two callers.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class OnboardingMainImageSourceArgs(val gender: Gender?) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): OnboardingMainImageSourceArgs = OnboardingMainImageSourceArgs(bundle.get("gender") as Gender?)
    }
}
