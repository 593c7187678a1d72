/*
 * Declares a Translate service client whose settings are collected in a mutable ConfigBuilder and
 * then fixed in a Config. Callers get a Factory from the companion and fill in its builder, and
 * the Factory's newClient wraps the built Config in a TranslateClientImpl. Config reads every
 * builder field once when it is built and fills null fields with defaults. It also delegates HTTP
 * engine and retry strategy settings to objects built from the builder's own nested builders.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.DefaultChainCredentialsProvider
import aws.smithy.kotlin.runtime.client.RetryStrategyClientConfigImpl
import aws.smithy.kotlin.runtime.http.auth.AuthScheme
import aws.smithy.kotlin.runtime.http.engine.HttpEngineConfigImpl
import aws.smithy.kotlin.runtime.net.url.Url

public interface TranslateClient : Client {
    public companion object FactoryProvider :
        ConfigurableClientFactory<Config, Config.ConfigBuilder, TranslateClient, Factory>() {
        /**
         * Each call returns a new Factory, so every factory starts with its own fresh
         * ConfigBuilder.
         */
        override fun newFactory(): Factory {
            return Factory()
        }
    }

    public suspend fun translate(input: TranslateRequest): TranslateResponse

    /**
     * The constructor is private, so a Config can only come from ConfigBuilder.build.
     */
    public class Config private constructor(builder: ConfigBuilder) : ConfigContainer,
        HttpEngineConfig by builder.buildHttpEngineConfig(),
        RetryStrategyClientConfig by builder.buildRetryStrategyClientConfig() {
        public val serviceName: String = builder.serviceName
        public val region: String? = builder.region
        public val authSchemes: List<AuthScheme> = builder.authSchemes
        /**
         * With no provider set, a default chain provider is built from this config's httpClient
         * and region and registered through manage.
         */
        public val credentialsProvider: CredentialsProvider = builder.credentialsProvider
            ?: manage(DefaultChainCredentialsProvider(httpClient = httpClient, region = region))
        public val endpointProvider: TranslateEndpointProvider =
            builder.endpointProvider ?: DefaultTranslateEndpointProvider()
        public val endpointUrl: Url? = builder.endpointUrl
        public val idempotencyTokenProvider: IdempotencyTokenProvider =
            builder.idempotencyTokenProvider ?: IdempotencyTokenProvider.Default
        /**
         * Holds the builder's own mutable list instance, exposed here as a read-only List.
         */
        public val interceptors: List<Interceptor<Any, Any, HttpRequest, HttpResponse>> = builder.interceptors
        public val logMode: LogMode = builder.logMode ?: LogMode.Default
        public val retryPolicy: RetryPolicy<Any> = builder.retryPolicy ?: StandardRetryPolicy.Default
        public val telemetryProvider: TelemetryProvider = builder.telemetryProvider ?: TelemetryProvider.global()
        /**
         * useDualStack and useFips both fall back to false when the builder leaves them null.
         */
        public val useDualStack: Boolean = builder.useDualStack ?: false
        public val useFips: Boolean = builder.useFips ?: false
        public val applicationId: String? = builder.applicationId
        public val authSchemeProvider: TranslateAuthSchemeProvider =
            builder.authSchemeProvider ?: DefaultTranslateAuthSchemeProvider()

        public companion object

        public class ConfigBuilder : ConfigContainer.Builder<Config> {
            private val httpEngineConfig = HttpEngineConfigImpl.BuilderImpl()
            private val retryStrategyConfig = RetryStrategyClientConfigImpl.BuilderImpl()
            /**
             * Unlike most builder fields this one is non-null with a default, so Config copies it
             * without a fallback.
             */
            public var serviceName: String = "Translate"
            public var region: String? = null
            public var authSchemes: List<AuthScheme> = emptyList()
            public var credentialsProvider: CredentialsProvider? = null
            public var endpointProvider: TranslateEndpointProvider? = null
            public var endpointUrl: Url? = null
            public var idempotencyTokenProvider: IdempotencyTokenProvider? = null
            /**
             * Declared as val, so interceptors are added to this list rather than replaced by a
             * new one.
             */
            public val interceptors: MutableList<Interceptor<Any, Any, HttpRequest, HttpResponse>> = mutableListOf()
            public var logMode: LogMode? = null
            public var retryPolicy: RetryPolicy<Any>? = null
            public var telemetryProvider: TelemetryProvider? = null
            public var useDualStack: Boolean? = null
            public var useFips: Boolean? = null
            public var applicationId: String? = null
            public var authSchemeProvider: TranslateAuthSchemeProvider? = null

            override fun build(): Config {
                return Config(this)
            }

            /**
             * Called from Config's delegation clause, which turns the nested engine builder into
             * the HttpEngineConfig that Config delegates to.
             */
            public fun buildHttpEngineConfig(): HttpEngineConfig {
                return httpEngineConfig.buildHttpEngineConfig()
            }

            public fun buildRetryStrategyClientConfig(): RetryStrategyClientConfig {
                return retryStrategyConfig.buildRetryStrategyClientConfig()
            }
        }
    }

    public class Factory : BaseClientBuilder<Config, Config.ConfigBuilder, TranslateClient>() {
        override val config: Config.ConfigBuilder = Config.ConfigBuilder()

        /**
         * Turns the finished Config into the concrete client implementation.
         */
        override fun newClient(config: Config): TranslateClient {
            return TranslateClientImpl(config)
        }
    }
}
