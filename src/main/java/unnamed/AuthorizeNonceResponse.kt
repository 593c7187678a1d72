/*
 * Serializable nonce payload whose JSON key nonce_id maps to nonceId.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("jp.garrator.android.pairs.account.data.response.AuthorizeNonceResponse")
data class AuthorizeNonceResponse(
  val nonce: String,
  @SerialName("nonce_id") val nonceId: String
) {
  /**
   * Passes both values unchanged into an AuthorizeNonce.
   */
  fun toRequest(): AuthorizeNonce {
    return AuthorizeNonce(nonce, nonceId)
  }
}
