/*
 * Shows the campaign appeal dialog for the given campaign, with the fragment's class name as its
 * fragment manager tag.
 */
package jp.garrator.android.pairs.top.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import unnamed.FirstJackDialogFragment

internal fun TopActivity.showAppealCampaignDialog(campaign: Campaign) =
    FirstJackDialogFragment.newInstance(campaign)
        .show(supportFragmentManager, FirstJackDialogFragment::class.java.name)
