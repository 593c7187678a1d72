/*
 * Builds the navigation actions that leave the liveness top screen. Retry, exit, ready and camera
 * each wrap only a fixed action id in CarouselSpecImpl. The success action also reports a code and
 * packs its isMatch flag into an argument bundle.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.R
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl
import unnamed.lZ2

class LivenessFragmentDirections {
    private data class ToLivenessSuccessAction(
        val isMatch: Boolean,
    ) : BundleArgs {
        private val id: Int = lZ2.r

        override val code: Int
            get() = id

        override fun toBundle(): Bundle {
            val returnValue = Bundle()
            // The destination can read the flag back only under this same "isMatch" key.
            returnValue.putBoolean("isMatch", this.isMatch)
            return returnValue
        }

        override fun toString(): String = "ActionLivenessTopFragmentToLivenessSuccessFragment(isMatch=${this.isMatch})"
    }

    companion object {
        public fun toRetry(): NavDirections = CarouselSpecImpl(lZ2.p)

        public fun toExit(): NavDirections = CarouselSpecImpl(lZ2.q)

        public fun toLivenessSuccess(isMatch: Boolean): BundleArgs = ToLivenessSuccessAction(isMatch)

        fun actionToReady(): NavDirections = CarouselSpecImpl(R.id.action_livenessTopFragment_to_livenessReadyFragment)

        fun actionToCamera(): NavDirections = CarouselSpecImpl(R.id.action_livenessTopFragment_to_livenessCameraFragment)
    }
}
