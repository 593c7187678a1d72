/*
 * Resolves a setting by reading, from the given string source, the key taken from AwsSdkSetting.
 */
package unnamed

import aws.sdk.kotlin.runtime.config.AwsSdkSetting

internal class EnvironmentSettingResolver(
    private val environ: StringParamSource
) : SettingResolver {
    override suspend fun resolve(): String? =
        environ.getValue(AwsSdkSetting.a.l().d())
}
