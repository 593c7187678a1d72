/*
 * How an approach started from a received like's card ended, as LikeFromPartnerViewModel.onApproachRouteClicked
 * takes it: finished, or finished with the card's partner approached.
 */
package jp.garrator.android.pairs.likefrompartner.ui

sealed interface ApproachRouteType {
    data object Finish : ApproachRouteType

    data object FinishWithPartner : ApproachRouteType
}
