/*
 * Resolves the SDK user agent from the provider's setting, falling back to a generated value.
 */
package unnamed

import aws.sdk.kotlin.runtime.config.AwsSdkSetting
import aws.smithy.kotlin.runtime.config.EnvironmentSettingKt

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
