/*
 * Models the server reply to a next-call request as a raw integer status and exposes it as a
 * State: codes 1 to 4 map to named outcomes and any other code maps to Undefined.
 */
package jp.garrator.android.pairs.shotdate.data.api.model

import kotlinx.serialization.Serializable

@Serializable
class ShotDateCallNextStatusResponse(
    private val status: Int
) {
    /**
     * Derived once at construction. For example, status 3 yields RemainingCallCountZero and status
     * 7 yields Undefined.
     */
    val state: State = State.fromStatus(status)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShotDateCallNextStatusResponse) return false

        // Only status is compared because state is fully determined by it, so equal objects always
        // have equal states.
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return status.hashCode()
    }

    override fun toString(): String {
        return "ShotDateCallNextStatusResponse(status=$status)"
    }

    enum class State(private val status: Int?) {
        Undefined(null),
        Ok(1),
        NoPartner(2),
        RemainingCallCountZero(3),
        NoTicket(4);

        companion object {
            // Unknown status codes map to Undefined
            fun fromStatus(status: Int): State =
                values().firstOrNull { it.status == status }
                        ?: Undefined
        }
    }
}
