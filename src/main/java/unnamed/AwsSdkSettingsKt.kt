/*
 * Exposes four immutable top-level strings read from AWS SDK settings, all initialized together in
 * declaration order.
 */
package unnamed

import aws.sdk.kotlin.runtime.config.AwsSdkSetting

/** Strings taken from four [AwsSdkSetting] entries when this file is loaded. */
val endpointSetting: String = AwsSdkSetting.a.a().f()
val regionSetting: String = AwsSdkSetting.a.o().f()
val profileSetting: String = AwsSdkSetting.a.p().f()
val credentialsSetting: String = AwsSdkSetting.a.b().f()
