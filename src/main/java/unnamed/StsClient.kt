/*
 * Describes an STS client with two suspend operations that run against a StsClientConfig. Callers
 * get a StsClientFactory from the companion's newBuilder and set fields on its
 * StsClientConfigBuilder. A config built from that builder is then passed to createClient, which
 * wraps it in DefaultStsClient. The config reads the builder's values once, at construction, and
 * fills each unset nullable one with a default. HTTP engine and retry settings live in two
 * sub-configs that the config forwards to.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.DefaultChainCredentialsProvider
import aws.smithy.kotlin.runtime.client.RetryStrategyClientConfigImpl
import aws.smithy.kotlin.runtime.http.engine.HttpEngineConfigImpl
import aws.smithy.kotlin.runtime.net.url.Url

public interface StsClient : Client {
    override val config: StsClientConfig

    public suspend fun executeAssumeRole(input: gk): hk
    public suspend fun executeGetCallerIdentity(input: ik): jk

    public companion object : ConfigurableClientFactory<StsClientConfig,
            StsClientConfig.StsClientConfigBuilder, StsClient, StsClientFactory>() {
        /**
         * Each call gives a fresh factory with its own empty config builder, so settings never
         * carry over from one factory to another.
         */
        override fun newBuilder(): StsClientFactory = StsClientFactory()
    }

    /**
     * Implements HasState and RetryStrategyProvider by forwarding to the two sub-configs built at
     * construction, so state and retryStrategy reflect what those builders held when build ran.
     */
    public class StsClientConfig : ConfigContainer, HasState, RetryStrategyProvider {
        private val httpEngineConfig: HasState
        private val retryStrategyConfig: RetryStrategyProvider
        public val region: String
        public val profileName: String?
        public val authSchemes: List<aws.smithy.kotlin.runtime.http.auth.a>
        public val credentialsProvider: SafeSelector
        public val endpointResolver: EndpointResolver
        public val endpointUrl: Url?
        public val interceptors: List<OperationInterceptor<Any, Any, HttpRequest, HttpResponse2>>
        public val authPolicy: AuthPolicy
        public val tracer: Tracer<Any>
        public val sdkClock: DependencyProvider
        public val useFips: Boolean
        public val useDualStack: Boolean
        public val appName: String?
        public val retryPolicy: SelectionStore

        private constructor(builder: StsClientConfigBuilder) {
            // Must run before the credentials fallback below, because that fallback reads state,
            // and state forwards to httpEngineConfig. If this line ran later, the fallback would
            // read a property that is not yet set.
            httpEngineConfig = builder.buildHttpEngineConfig()
            retryStrategyConfig = builder.buildRetryStrategyConfig()
            region = builder.region
            profileName = builder.profileName
            authSchemes = builder.authSchemes

            // A default chain provider is created and passed through ensureWrapped only when the
            // builder leaves credentialsProvider null. That provider reuses this config's HTTP
            // engine.
            credentialsProvider = builder.credentialsProvider ?:
                    ensureWrapped(DefaultChainCredentialsProvider(
                        httpClient = state,
                        region = region
                    ))

            endpointResolver = builder.endpointResolver ?: DefaultEndpointResolver()
            endpointUrl = builder.endpointUrl
            interceptors = builder.interceptors
            authPolicy = builder.authPolicy ?: AuthPolicy.Default
            tracer = builder.tracer ?: TracerDefaults.create()
            sdkClock = builder.sdkClock ?: DependencyProvider.Default
            // Unset flags become false, so leaving useFips and useDualStack null on the builder
            // turns both features off.
            useFips = builder.useFips ?: false
            useDualStack = builder.useDualStack ?: false
            appName = builder.appName
            retryPolicy = builder.retryPolicy ?: DefaultSelectionStore()
        }

        override val state: HttpEngine
            get() = httpEngineConfig.state
        override val retryStrategy: aws.smithy.kotlin.runtime.retries.c
            get() = retryStrategyConfig.retryStrategy

        public class StsClientConfigBuilder : ConfigContainer.Config2<StsClientConfig> {
            private val httpEngineConfigBuilder: HttpEngineConfigImpl.BuilderImpl =
                HttpEngineConfigImpl.BuilderImpl()
            private val retryStrategyBuilder: RetryStrategyClientConfigImpl.BuilderImpl =
                RetryStrategyClientConfigImpl.BuilderImpl()
            public var region: String = "STS"
            public var profileName: String? = null
            public var authSchemes: List<aws.smithy.kotlin.runtime.http.auth.a> = emptyList()
            public var credentialsProvider: SafeSelector? = null
            public var endpointResolver: EndpointResolver? = null
            public var endpointUrl: Url? = null
            public var authPolicy: AuthPolicy? = null
            public var interceptors: MutableList<OperationInterceptor<Any, Any, HttpRequest, HttpResponse2>> =
                ArrayList()
            public var tracer: Tracer<Any>? = null
            public var sdkClock: DependencyProvider? = null
            public var useFips: Boolean? = null
            public var useDualStack: Boolean? = null
            public var appName: String? = null
            public var retryPolicy: SelectionStore? = null

            override fun build(): StsClientConfig = StsClientConfig(this)

            /**
             * Called from the config constructor each time build runs, so an engine set through
             * configureHttpEngine counts only if it was set before build.
             */
            public fun buildHttpEngineConfig(): HasState = httpEngineConfigBuilder.b()

            public fun buildRetryStrategyConfig(): RetryStrategyProvider = retryStrategyBuilder.a()

            /**
             * Stores the engine in the HTTP engine builder. It appears as state only on configs
             * built after this call.
             */
            public fun configureHttpEngine(engine: HttpEngine) {
                httpEngineConfigBuilder.c(engine)
            }
        }

        public companion object DslBuilder
    }

    public class StsClientFactory : BaseClientBuilder<StsClientConfig,
            StsClientConfig.StsClientConfigBuilder, StsClient>() {
        /**
         * There is one builder per factory, exposed through config, so every setting made on the
         * factory lands in this single object.
         */
        private val configBuilder: StsClientConfig.StsClientConfigBuilder =
            StsClientConfig.StsClientConfigBuilder()

        override val config: StsClientConfig.StsClientConfigBuilder
            get() = configBuilder

        /**
         * Each call returns a new DefaultStsClient over the given, already built config.
         */
        override fun createClient(config: StsClientConfig): StsClient = DefaultStsClient(config)
    }
}
