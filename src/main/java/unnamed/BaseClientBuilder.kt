/*
 * Fixes the build order for client builders: the config builder is built first, then the subclass
 * turns that config into a client.
 */
package unnamed

public abstract class BaseClientBuilder<TConfig : ConfigContainer, TConfigBuilder : ConfigContainer.Config2<TConfig>, TClient : Client> : Client.ClientBuilder<TConfig, TConfigBuilder, TClient> {
    public final override fun build(): TClient {
        return createClient(config.build())
    }

    protected abstract fun createClient(config: TConfig): TClient
}
