/*
 * Serializable request body that sends whether a shot-date confirmation was accepted.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ShotDatePostConfirmCallRequest(
    val accepted: Boolean,
)
