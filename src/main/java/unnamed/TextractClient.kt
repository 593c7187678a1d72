/*
 * Defines a service client whose settings are collected in a mutable Config.Builder, fixed into a
 * Config, and passed to a factory that creates a TextractClientImpl. The companion hands out a new
 * ClientFactory on every newBuilder call. The factory exposes one Builder through config, and its
 * build turns a finished Config into a client. Config takes its HTTP engine and retry behavior by
 * delegation to objects the Builder produces during construction, and it fills every unset option
 * with a default. Requests then go through the single suspend send method.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.DefaultChainCredentialsProvider
import aws.smithy.kotlin.runtime.client.RetryStrategyClientConfigImpl
import aws.smithy.kotlin.runtime.http.auth.AuthScheme
import aws.smithy.kotlin.runtime.http.engine.HttpEngineConfigImpl
import aws.smithy.kotlin.runtime.net.url.Url

/**
 * Client for the Textract service.
 */
public interface TextractClient : Client {
    /**
     * Provides builders for [TextractClient] instances.
     */
    public companion object Default : Provider<Config, Config.Builder, TextractClient, ClientFactory>() {
        /**
         * Each call returns a new factory with its own fresh builder, so settings made for one
         * client never carry over to a client from a separate call.
         */
        override fun newBuilder(): ClientFactory = ClientFactory()
    }

    /**
     * Default builder for [TextractClient] instances
     */
    public class ClientFactory : ConfigurableClientFactory<Config, Config.Builder, TextractClient>() {
        private val configBuilder = Config.Builder()

        /**
         * The getter always returns the same builder instance, so every change made through config
         * accumulates on one object.
         */
        override val config: Config.Builder
            get() = configBuilder

        override fun build(config: Config): TextractClient {
            return TextractClientImpl(config)
        }
    }

    public suspend fun send(request: ClientRequest): ClientResponse

    /**
     * The delegation expressions are evaluated while this constructor runs, so the engine and
     * retry objects come from whatever the builder held at that moment.
     */
    public class Config private constructor(builder: Builder) :
        ConfigContainer,
        HasState by builder.buildHttpEngineConfig(),
        RetryStrategyProvider by builder.buildRetryStrategyConfig() {
        public val profile: String? = builder.profile
        public val authConfig: ShotDateListener = builder.authConfig ?: AuthConfigImpl()
        public val authSchemes: List<AuthScheme> = builder.authSchemes
        /**
         * The name of the service.
         */
        public val serviceName: String = builder.serviceName
        /**
         * Keep this above credentialsProvider: properties initialize top to bottom, so moving it
         * below would pass a null region to the default credentials chain.
         */
        public val region: String? = builder.region
        /**
         * The AWS credentials provider to use for authentication (defaults to [DefaultChainCredentialsProvider]).
         */
        public val credentialsProvider: SafeSelector = builder.credentialsProvider ?: ensureWrapped(
            DefaultChainCredentialsProvider(
                httpClient = state,
                region = region,
            ),
        )
        /**
         * Each null builder field falls back to a default from here down, so a builder with
         * nothing set still yields a complete Config.
         */
        public val httpClient: HttpClient = builder.httpClient ?: HttpClientImpl()
        public val endpoint: Url? = builder.endpoint
        public val executionPolicy: AppProvider = builder.executionPolicy ?: AppProvider.provider()
        /**
         * Configure request/response interceptors
         */
        public val interceptors: List<OperationInterceptor<Any, Any, HttpRequest, HttpResponse>> =
            builder.interceptors
        public val loggingConfig: LoggingConfig = builder.loggingConfig ?: LoggingConfig.Default
        public val metrics: Metrics<Any> = builder.metrics ?: MetricsFactory.Default.create()
        public val clock: DependencyProvider = builder.clock ?: DependencyProvider.buildDefault()
        /**
         * An unset (null) builder value becomes false, so both checks stay off unless they are
         * explicitly set to true.
         */
        public val checksumEnabled: Boolean = builder.checksumEnabled ?: false
        public val validateResponses: Boolean = builder.validateResponses ?: false

        public companion object

        /**
         * Every option starts unset (null or empty) except serviceName, so Config decides the
         * defaults.
         */
        public class Builder : ConfigContainer.Config<Config> {
            private val httpEngine: HttpEngineConfigImpl.BuilderImpl = HttpEngineConfigImpl.BuilderImpl()
            private val retryStrategy: RetryStrategyClientConfigImpl.BuilderImpl = RetryStrategyClientConfigImpl.BuilderImpl()

            public var profile: String? = null

            public var authConfig: ShotDateListener? = null

            public var authSchemes: List<AuthScheme> = emptyList()
            /**
             * The name of the service.
             */
            public var serviceName: String = "Textract"
            /**
             * The AWS credentials provider to use for authentication (defaults to [DefaultChainCredentialsProvider]).
             */
            public var credentialsProvider: SafeSelector? = null

            public var httpClient: HttpClient? = null

            public var endpoint: Url? = null

            public var executionPolicy: AppProvider? = null
            /**
             * Configure request/response interceptors
             */
            public val interceptors: MutableList<OperationInterceptor<Any, Any, HttpRequest, HttpResponse>> = mutableListOf()
            public var loggingConfig: LoggingConfig? = null

            public var region: String? = null

            public var metrics: Metrics<Any>? = null

            public var clock: DependencyProvider? = null

            public var checksumEnabled: Boolean? = null

            public var validateResponses: Boolean? = null

            /**
             * Config reads each field during construction, but interceptors is handed over as the
             * same MutableList object, so later additions through this builder still appear in the
             * built Config.
             */
            override fun build(): Config = Config(this)

            /**
             * Called from Config's delegation clause, once for each Config built from this
             * builder.
             */
            public fun buildHttpEngineConfig(): HasState = httpEngine.b()

            public fun buildRetryStrategyConfig(): RetryStrategyProvider = retryStrategy.a()
        }
    }
}
