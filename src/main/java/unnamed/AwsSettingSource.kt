/*
 * Reads one AWS SDK setting through an injected property source.
 */
package unnamed

import aws.sdk.kotlin.runtime.config.AwsSdkSetting

/**
 * A setting source that resolves its value through the given property provider.
 */
internal class AwsSettingSource(
    private val propertyProvider: PropertySource,
) : SettingResolver {

    /**
     * The provider's result, null included, is returned unchanged.
     */
    override suspend fun resolve(): String? = propertyProvider.read(AwsSdkSetting.a.l().f())
}
