/*
 * Defines the events the recommend screen sends to onAction: loading, photo paging, shown-content
 * notices, navigation and favorite changes.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

sealed class RecommendAction {

    data object RequestLoad : RecommendAction()

    /**
     * Next and Back page through the card photos of the partner given by partnerId.
     */
    data class RequestPartnerCardImageNext(
        val partnerId: CoreUserType.ID
    ) : RecommendAction()

    data class RequestPartnerCardImageBack(
        val partnerId: CoreUserType.ID
    ) : RecommendAction()

    /**
     * These three report which content variant became visible: carousel, no partner or no data.
     */
    data object ShownContentPartnerCarousel : RecommendAction()
    data object ShownContentNoPartner : RecommendAction()
    data object ShownContentNoData : RecommendAction()

    /**
     * currentPhotoId carries the photo on display when the detail is opened.
     */
    data class OpenPartnerDetail(
        val partnerId: CoreUserType.ID,
        val currentPhotoId: Long
    ) : RecommendAction()

    data object OpenConceptLp : RecommendAction()
    data class OpenLp(val meGender: Gender) : RecommendAction()
    data object OpenSetup : RecommendAction()
    data object OpenSetupFromContentNoData : RecommendAction()
    data object OpenCountHelp : RecommendAction()

    /**
     * newValue is the favorite state being requested for that partner.
     */
    data class RequestPartnerCardFavorite(
        val partnerId: CoreUserType.ID,
        val newValue: Boolean
    ) : RecommendAction()
}
