/*
 * Flattens the current user's Me state into an event payload that serializes with snake_case keys.
 * The companion's fromMe copies the user's fields in one pass. It passes the paid, premium and
 * paid-experience flags through BooleanFlags.toInt, takes ageProofStatus by its id and reads
 * lastLoginId from the profile.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.BooleanFlags

/**
 * kotlinx.serialization writes the SerialName keys rather than the property names, so renaming a
 * key changes the payload that consumers receive.
 */
@Serializable
data class EventMe(
    val id: String,
    @SerialName("paid_status")
    val paidStatus: Int,
    @SerialName("premium_status")
    val premiumStatus: Int,
    @SerialName("paid_experience")
    val paidExperience: Int,
    @SerialName("age_proof_status")
    val ageProofStatus: Int,
    @SerialName("point_balance")
    val pointBalance: Int,
    @SerialName("like_balance")
    val likeBalance: Int,
    @SerialName("got_like")
    val gotLike: Int,
    @SerialName("last_login_id")
    val lastLoginId: Int
) {
    companion object {
        /** Builds the event payload from the current user's state. */
        fun fromMe(me: Me): EventMe {
            return EventMe(
                id = me.id,
                paidStatus = BooleanFlags.toInt(me.paidStatus),
                premiumStatus = BooleanFlags.toInt(me.premiumStatus),
                paidExperience = BooleanFlags.toInt(me.paidExperience),
                ageProofStatus = me.ageProofStatus.id,
                pointBalance = me.pointBalance,
                likeBalance = me.likeBalance,
                gotLike = me.gotLike,
                lastLoginId = me.profile.lastLoginId.toInt()
            )
        }
    }
}
