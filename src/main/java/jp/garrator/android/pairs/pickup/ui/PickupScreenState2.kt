/*
 * Models the pickup screen as four states, each tagged with a numeric stateType: None 0, Error 1,
 * Supply 2, Exhaustion 3. Only Supply carries real partner data and extra flags. The other three
 * fix partners to empty, the image to null and the add button to disabled. So apart from the
 * Kotlin type, only stateType tells those three apart.
 */
package jp.garrator.android.pairs.pickup.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image

sealed class PickupScreenState2 {

    abstract val stateType: Int

    abstract val meMainCommittedOptionImageWithoutBlur: Image?

    abstract val partnerContents: List<PartnerContent>

    abstract val isCommittedOptionAddButtonEnabled: Boolean

    /**
     * isCommittedOptionEnabled, remainingFreeCount and the two splash flags are not on the base
     * class, so reading them needs a Supply check first.
     */
    data class Supply(
        override val partnerContents: List<PartnerContent>,
        override val meMainCommittedOptionImageWithoutBlur: Image?,
        override val isCommittedOptionAddButtonEnabled: Boolean,

        val isCommittedOptionEnabled: Boolean,

        val remainingFreeCount: Int,

        val shouldShowInitialSplash: Boolean,
        val shouldShowUpdateSplash: Boolean,
    ) : PickupScreenState2() {
        override val stateType: Int = 2
    }

    /**
     * None, Error and Exhaustion expose identical values except stateType.
     */
    data object None : PickupScreenState2() {
        override val stateType: Int = 0
        override val meMainCommittedOptionImageWithoutBlur: Image? = null
        override val partnerContents: List<PartnerContent> = emptyList()

        override val isCommittedOptionAddButtonEnabled: Boolean = false
    }

    data object Error : PickupScreenState2() {
        override val stateType: Int = 1
        override val meMainCommittedOptionImageWithoutBlur: Image? = null
        override val partnerContents: List<PartnerContent> = emptyList()

        override val isCommittedOptionAddButtonEnabled: Boolean = false
    }

    data object Exhaustion : PickupScreenState2() {
        override val stateType: Int = 3
        override val meMainCommittedOptionImageWithoutBlur: Image? = null
        override val partnerContents: List<PartnerContent> = emptyList()

        override val isCommittedOptionAddButtonEnabled: Boolean = false
    }
}
