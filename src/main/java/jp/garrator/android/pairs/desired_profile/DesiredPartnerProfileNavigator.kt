/*
 * Gives IntentFactory5 default implementations that build intents for
 * DesiredPartnerProfileActivity.
 */
package jp.garrator.android.pairs.desired_profile

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import unnamed.IntentFactory5

interface DesiredPartnerProfileNavigator : IntentFactory5 {

    /**
     * Hands off to the activity's own createNewIntent, so any class implementing the interface
     * gets the activity's intent setup without extra code.
     */
    override fun newIntent(context: Context): Intent = DesiredPartnerProfileActivity.createNewIntent(context)

    /**
     * The same screen opened on the given group to edit (createEditIntent).
     */
    override fun newGroupIntent(context: Context, groupId: GroupId): Intent =
        DesiredPartnerProfileActivity.createEditIntent(context, groupId)
}
