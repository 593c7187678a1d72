/*
 * Sealed hierarchy for benefit states: either unavailable, or available and then granted with an
 * optional private profile image, or not granted.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType

internal sealed interface BenefitState {
    data object Unavailable : BenefitState

    sealed interface Available : BenefitState {
        data class BenefitGranted(val privateProfileImage: ImageType?) : Available

        data object BenefitNotGranted : Available
    }
}
