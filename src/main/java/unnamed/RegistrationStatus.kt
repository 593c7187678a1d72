/*
 * The server's answer to me/registration/check: whether the account is already registered.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationStatus(
    @SerialName("is_already_registered") val isAlreadyRegistered: Boolean,
)
