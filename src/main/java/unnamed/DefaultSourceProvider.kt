/*
 * Declares a provider that combines SourceProviderBase and ProviderSettings with OperatingSystem
 * settings and an enabled flag, and its companion exposes a shared default.
 */
package unnamed

import aws.smithy.kotlin.runtime.util.SystemDefaultProvider

/**
 * Source provider exposing [OperatingSystem] settings and an enabled flag.
 */
public interface DefaultSourceProvider: SourceProviderBase, ProviderSettings {
    public val settings : OperatingSystem
    public companion object {
        /**
         * Kept in a private val, so every read of default returns this same instance.
         */
        private val DEFAULT: DefaultSourceProvider = SystemDefaultProvider

        /**
         * The provider backed by [SystemDefaultProvider].
         */
        public val default: DefaultSourceProvider
            get() = DEFAULT
    }

    public val isEnabled: Boolean
}
