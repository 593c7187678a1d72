package unnamed

import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentificationLivenessStartResponse(
    @SerialName("session_id") val sessionId: String,
    @SerialName("aws_access_key_id") val awsAccessKeyId: String,
    @SerialName("aws_secret_access_key") val awsSecretAccessKey: String,
    @SerialName("aws_session_token") val awsSessionToken: String,
    @SerialName("aws_expiration_date") val awsExpirationDate: String,
    @SerialName("aws_region") val awsRegion: String
) {
    /**
     * The strings are wrapped in declaration order. Only the expiration is converted, by
     * parseZonedDateTime, rather than just wrapped.
     */
    fun toDomain(): LivenessStartSession {
        return LivenessStartSession(
            LivenessSessionId(sessionId),
            AwsAccessKeyId(awsAccessKeyId),
            AwsSecretKeyWrapper(awsSecretAccessKey),
            AwsSessionTokenWrapper(awsSessionToken),
            parseZonedDateTime(awsExpirationDate),
            AwsRegionParser(awsRegion)
        )
    }
}
