/*
 * Models the confirm-call reply as a pair of user and partner entries. Each entry holds its own
 * integer status and resolves it through the shared State enum to Accepted, Rejected,
 * NotDetermined or Undefined. Equality, hashing and text output go by the raw statuses, not the
 * derived states.
 */
package jp.garrator.android.pairs.shotdate.data.api.model

import kotlinx.serialization.Serializable

@Serializable
class ShotDateGetConfirmCallResponse(
    val user: User,
    val partner: Partner
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShotDateGetConfirmCallResponse) return false

        if (user != other.user) return false
        if (partner != other.partner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user.hashCode()
        // Uses the usual multiply-by-31 combination. Since each side hashes to its Int status,
        // user 1 and partner 2 give 31*1+2 = 33.
        result = 31 * result + partner.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShotDateGetConfirmCallResponse(user=$user, partner=$partner)"
    }

    /**
     * The Undefined entry carries null, which never equals an Int status, so it is reached only
     * through the elvis fallback.
     */
    enum class State(private val status: Int?) {
        Undefined(null),
        Accepted(1),
        Rejected(2),
        NotDetermined(3);

        companion object {
            // Unknown status codes map to Undefined
            fun fromStatus(status: Int): State =
                values().firstOrNull { it.status == status }
                        ?: Undefined
        }
    }

    @Serializable
    class User(
        private val status: Int
    ) {
        /**
         * Status 2 yields Rejected, while 0 or any code outside 1 to 3 yields Undefined.
         */
        val state: State = State.fromStatus(status)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is User) return false

            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            return status.hashCode()
        }

        override fun toString(): String {
            return "User(status=$status)"
        }
    }

    @Serializable
    class Partner(
        private val status: Int
    ) {
        /**
         * Resolved separately from the user's state, so the two sides can differ, for example user
         * Accepted and partner NotDetermined.
         */
        val state: State = State.fromStatus(status)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Partner) return false

            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            return status.hashCode()
        }

        override fun toString(): String {
            return "Partner(status=$status)"
        }
    }
}
