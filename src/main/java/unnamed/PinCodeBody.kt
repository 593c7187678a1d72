package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for submitting a PIN code.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.setting.data.PinCodeBody")
data class PinCodeBody(
    @SerialName("challenge_token")
    val challengeToken: String,
    @SerialName("pin_code")
    val pinCode: String
)
