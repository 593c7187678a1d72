package unnamed

/**
 * Creates a configurable client of type [TClient].
 *
 * @param TConfig The type of config to use.
 * @param TConfigBuilder A builder for the config.
 * @param TClient The type of client to create.
 * @param TClientBuilder A builder for the client.
 */
abstract class ConfigurableClientFactory<
    TConfig : ConfigContainer,
    TConfigBuilder : ConfigContainer.Config2<TConfig>,
    TClient : Client,
    TClientBuilder : Client.ClientBuilder<TConfig, TConfigBuilder, out TClient>>
    : ClientFactory<TConfig, TConfigBuilder, TClient, TClientBuilder>
