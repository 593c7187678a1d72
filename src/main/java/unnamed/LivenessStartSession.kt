/*
 * A started face liveness session (IdentificationLivenessStartResponse.toDomain): its id and the
 * temporary AWS credentials and region that the liveness detector runs with, each string in a type
 * of its own.
 */
package unnamed

import java.time.ZonedDateTime
import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId

data class LivenessStartSession(
    val sessionId: LivenessSessionId,
    val accessKeyId: AwsAccessKeyId,
    val secretAccessKey: AwsSecretKeyWrapper,
    val sessionToken: AwsSessionTokenWrapper,
    val expiration: ZonedDateTime,
    val region: AwsRegionParser,
)

@JvmInline
value class AwsSecretKeyWrapper(val value: String)

@JvmInline
value class AwsSessionTokenWrapper(val value: String)

@JvmInline
value class AwsRegionParser(val value: String)
