/*
 * The body of the authorize API's nonce request: the login method's tag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NonceRequest(@SerialName("method") val method: String)
