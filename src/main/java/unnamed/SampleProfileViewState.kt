/*
 * Holds a screen state and derives partner content from it. The empty state gives no items, and a
 * loaded state turns each detail partner into a PartnerContent through PartnerModel.from.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel

data class SampleProfileViewState(
    val uiState: UiState
) {
    /**
     * A getter with no backing field, so the mapping runs again on every read.
     */
    val partnerContents: List<PartnerContent>
        get() = when (uiState) {
            is UiState.Empty -> emptyList()
            is UiState.Loaded -> {
                uiState.partners.map {
                    val model = PartnerModel.from(it)
                    PartnerContent(model, 0)
                }
            }
        }

    sealed class UiState {
        /**
         * Loaded is sealed and Normal is its only subtype here, so the when above needs no else
         * branch.
         */
        sealed class Loaded : UiState() {
            abstract val partners: List<Partner.DetailPartner>
            data class Normal(override val partners: List<Partner.DetailPartner>): Loaded()
        }

        object Empty : UiState()
    }

    companion object
}
