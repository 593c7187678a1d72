/*
 * One reason sent with a like (the like body's "intents"): the id of the community or
 * desired-profile group and its intent type's name. from() takes them from a LikeIntent.
 * LikeTarget is the same under the name that UserLikeClient takes it by.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent

typealias LikeTarget = LikeIntentRequest

data class LikeIntentRequest(val id: Long?, val type: String) {
    companion object {
        fun from(intent: LikeIntent) = LikeIntentRequest(intent.intentId(), intent.type.type)
    }
}
