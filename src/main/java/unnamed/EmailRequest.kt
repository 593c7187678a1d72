/*
 * The body of PUT me/email: the address (or, when an email account is linked, its credential)
 * under the mail key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailRequest(
    @SerialName("mail") val mail: String,
)
