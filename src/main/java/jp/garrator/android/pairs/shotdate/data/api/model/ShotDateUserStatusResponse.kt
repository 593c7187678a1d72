/*
 * Deserializes a user status payload with kotlinx.serialization and turns the raw integer status
 * and reason text into enums once, at construction. State and cannotWaitReason are computed from
 * the private constructor fields, so callers read only the enums. Unknown values never fail
 * parsing: status falls back to Undefined and the reason falls back to null.
 */
package jp.garrator.android.pairs.shotdate.data.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShotDateUserStatusResponse(
    private val status: Int,
    @SerialName("box_id")
    val boxId: String? = null,
    @SerialName("theme_id")
    val themeId: Long? = null,
    @SerialName("checkin_end_time")
    val checkInEndTime: Long? = null,
    private val reason: String? = null
) {
    // Derived from status/reason unless present in the payload; not part of equals/hashCode/toString
    val state: State = State.fromStatus(status)

    /**
     * The reason is computed whatever the status is, so this can be non-null even when state is
     * not CannotWait.
     */
    val cannotWaitReason: Reason? = Reason.fromReasonText(reason)

    enum class State(private val status: Int?) {
        Undefined(null),
        NotWaiting(1),
        BoxWaiting(2),
        CheckInWaiting(3), // チェックイン待ち
        CheckInWaitingTimedOut(4), // チェックイン待ちタイムアウト
        CannotWait(5),
        CheckedIn(6); // チェックイン完了

        companion object {
            /**
             * A linear scan over the entries, so an unknown code such as 7 gives Undefined.
             * Undefined's null code never matches, because status is a non-null Int.
             */
            fun fromStatus(status: Int) = values().find { it.status == status } ?: Undefined
        }
    }

    enum class Reason(private val reasonText: String) {
        AgeProof("age_proof"),
        AgeProofInReview("age_proof_in_review"),
        IdentityProof("identity_proof"),
        IdentityProofInReview("identity_proof_in_review"),
        Paid("paid"),
        PrivateMode("private_mode"),
        RemainingCallCountZero("remaining_call_count_zero"),
        NoTicket("no_ticket");


        companion object {
            /**
             * The match is exact and case-sensitive, so "Paid" gives null, as do null and any
             * unlisted text.
             */
            fun fromReasonText(reasonText: String?) = values().find { it.reasonText == reasonText }
        }
    }
}
