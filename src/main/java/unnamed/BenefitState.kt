/*
 * Sealed hierarchy for benefit states: either unavailable, or available and then granted with an
 * optional private profile image, or not granted.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType

sealed interface BenefitState {
    data object Unavailable : BenefitState

    sealed interface Available : BenefitState {
        data class Granted(val image: ImageType?) : Available

        data object NotGranted : Available
    }
}
