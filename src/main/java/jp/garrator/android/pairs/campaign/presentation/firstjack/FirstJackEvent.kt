/*
 * Defines the one-shot events FirstJackViewModel sends to its UI. The only case asks for an appeal
 * dialog and carries the campaign to show.
 */
package jp.garrator.android.pairs.campaign.presentation.firstjack

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign

sealed class FirstJackEvent {

    /* ********************************************************************************************
     * Campaign
     * ******************************************************************************************** */

    data class ShowAppealCampaignDialog(
        val campaign: Campaign,
    ) : FirstJackEvent()
}
