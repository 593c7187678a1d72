/*
 * Builds the navigation actions that leave the liveness screen. Retry and exit each wrap only a
 * fixed action id in CarouselSpecImpl. The success action also reports a code and packs its
 * isMatch flag into an argument bundle.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl
import unnamed.lZ2

class LivenessFragmentDirections {
    private data class ToLivenessSuccessAction(
        val isMatch: Boolean,
    ) : BundleArgs {
        private val actionId: Int = lZ2.r

        override val code: Int
            get() = actionId

        override fun toBundle(): Bundle {
            val returnValue = Bundle()
            // The destination can read the flag back only under this same "isMatch" key.
            returnValue.putBoolean("isMatch", this.isMatch)
            return returnValue
        }

        override fun toString(): String = "ActionLivenessTopFragmentToLivenessSuccessFragment(isMatch=${this.isMatch})"
    }

    companion object {
        public fun toRetry(): BundleArgs = CarouselSpecImpl(lZ2.p)

        public fun toExit(): BundleArgs = CarouselSpecImpl(lZ2.q)

        public fun toLivenessSuccess(isMatch: Boolean): BundleArgs = ToLivenessSuccessAction(isMatch)
    }
}
