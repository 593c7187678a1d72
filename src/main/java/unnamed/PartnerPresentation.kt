/*
 * The screen half of a partner session (see PartnerState): each screen's partner id list, the
 * profile image upload state, and the loading stores of the like-from-partner list, the detailed
 * partners and the coaching view, and the adviser chat. Every with-method returns a copy.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType

data class PartnerPresentation(
    val partnerLists: Map<PartnerScreenType, List<String>>,
    val uploadState: UploadState,
    val likeFromPartnerStore: LikeFromPartnerStoreState,
    val detailedLoad: DetailedLoad,
    val coachingState: PartnerCoachingState,
    val adviserState: AdviserViewState = AdviserViewState.initial()
) {
    fun withUploadState(state: UploadState): PartnerPresentation = copy(uploadState = state)

    fun withPartnerList(screenType: PartnerScreenType, ids: List<String>): PartnerPresentation =
        copy(partnerLists = partnerLists + (screenType to ids))

    /** A screen whose list was never set has no partners. */
    fun idsFor(screenType: PartnerScreenType): List<String> = partnerLists[screenType].orEmpty()

    companion object {
        fun empty() = PartnerPresentation(
            partnerLists = mapOf(),
            uploadState = UploadState.getEmptyState(),
            likeFromPartnerStore = LikeFromPartnerStoreState.createDefault(),
            detailedLoad = DetailedLoad.empty(),
            coachingState = PartnerCoachingState.getDefault()
        )
    }
}
