/*
 * Sealed set of one-off effects the sheet's UI can react to. Because it is sealed, an exhaustive
 * when must cover every case, and only the launch and dismiss cases carry data.
 */
package jp.garrator.android.pairs.campaign.beginnerpackage.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget

sealed interface ViewEffect {
    data object TapPurchaseNow : ViewEffect

    data class LaunchPurchaseFlow(val target: PurchaseTarget) : ViewEffect

    data object ShowPurchaseFailed : ViewEffect

    data object ShowAppealAgeVerification : ViewEffect

    data object ShowAgeVerifying : ViewEffect

    data class DismissWithResult(val hasPurchased: Boolean) : ViewEffect
}
