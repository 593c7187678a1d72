/*
 * Declares how intents for community screens are built: one takes a string id and name, the other
 * a numeric id with profile depth, defaulting to comment scrolling on and manager mode off.
 */
package unnamed

import android.content.Context
import android.content.Intent

import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth

interface CommunityIntentFactory {
    /**
     * コミュニティアクティビティを開くIntentを返します。
     * @param id コミュニティID
     * @param name コミュニティ名
     */
    fun getCommunityIntent(
        context: Context,
        id: String,
        name: String) : Intent

    fun getCommunityDetailActivityIntent(
        context: Context,
        communityId: Long,
        partnerProfileDepth: PartnerProfileDepth,
        scrollComment: Boolean = true,
        isCommunityManager: Boolean = false): Intent
}
