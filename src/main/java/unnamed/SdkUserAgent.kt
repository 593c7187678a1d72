/*
 * Builds a user-agent fragment from a "lang"/"kotlin" product name and the version. When extras is
 * non-empty, it appends a space and the extras rendered as AdditionalMetadata. Equality compares
 * version and extras.
 *
 * Merged in from SdkUserAgent.2.kt:
 * Resolves the SDK user agent from the provider's setting, falling back to a generated value.
 */
package unnamed

import aws.sdk.kotlin.runtime.http.AdditionalMetadata
import aws.sdk.kotlin.runtime.config.AwsSdkSetting
import aws.smithy.kotlin.runtime.config.EnvironmentSettingKt

class SdkUserAgent(
    private val version: String = LanguageVersion.CURRENT.toString(),
    private val extras: Map<String, String> = emptyMap(),
) {
    override fun toString(): String = buildString {
        append(ProductName("lang", "kotlin", version))
        if (extras.isNotEmpty()) {
            append(" ")
            val metadata = AdditionalMetadata(extras)
            append(metadata.toString())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkUserAgent) return false
        if (version != other.version) return false
        if (extras != other.extras) return false
        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        // Combines exactly the two fields that equals compares, keeping hashing consistent with
        // equality.
        result = 31 * result + extras.hashCode()
        return result
    }
}

/**
 * Get the SDK user agent string from the environment. Returns the configured value if one is set,
 * or else a fallback value starting with "aws-sdk-kotlin-".
 *
 * @param platformEnvironProvider The [PlatformEnvironProvider] to use to retrieve environment values
 */
public fun fromEnvironment(
    platformEnvironProvider: PlatformEnvironProvider = DefaultPlatformProvider.Companion.settings,
): String {
    val env = EnvironmentSettingKt.e(AwsSdkSetting.a.n(), platformEnvironProvider)

    // Any non-null setting is returned as is, and the fallback is built only when the lookup
    // yields null.
    return env ?: "aws-sdk-kotlin-${aws.smithy.kotlin.runtime.time.c.b(aws.smithy.kotlin.runtime.time.b_2.b.f())}"
}
