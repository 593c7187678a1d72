/*
 * Defines the top-level navigation actions as a sealed set of Parcelable cases, one carrying a
 * campaign id.
 */
package jp.garrator.android.pairs.core.main.navigation

import kotlinx.parcelize.Parcelize

sealed class TopAction : Action {

    @Parcelize
    data class OpenFreeTrialCampaign(val campaignId: String) : TopAction()

    @Parcelize
    data object ShowRestModeDialog : TopAction() {
        override fun toString(): String {
            return "ShowRestModeDialog"
        }
    }
}
