/*
 * The answers of the authorize/email endpoint: sending an address gives a challenge token
 * (EmailAuthResponse, turned into the app's ChallengeToken by ChallengeTokenMapper or
 * toChallengeToken), and sending that token with the mailed PIN gives the token that the PIN
 * confirmed (PinCodeResponse, read by toPinString).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailAuthResponse(
    @SerialName("challenge_token")
    val challengeToken: String
)

@Serializable
data class PinCodeResponse(
    @SerialName("challenge_token")
    val challengeToken: String
) {
    fun toPinString(): String = challengeToken
}

object ChallengeTokenMapper {
    fun map(response: EmailAuthResponse): ChallengeToken = ChallengeToken(response.challengeToken)
}

fun toChallengeToken(response: EmailAuthResponse): ChallengeToken = ChallengeTokenMapper.map(response)
