package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body holding a device id and its attestation token.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.infra.api.request.PutDeviceRequest")
data class PutDeviceRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("device_attest_token") val deviceAttestToken: String,
)
