/*
 * Defines a client that resolves role credentials, and the builder chain that configures it.
 * Callers get a ClientFactory from the companion's builder(), fill its ConfigBuilder, and
 * createClient wraps the built Config in DefaultSsoClient. Config reads each builder value once
 * while it is constructed, putting defaults in place of nulls.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.DefaultChainCredentialsProvider
import aws.smithy.kotlin.runtime.client.RetryStrategyClientConfigImpl
import aws.smithy.kotlin.runtime.http.engine.HttpEngineConfigImpl
import aws.smithy.kotlin.runtime.net.url.Url

interface SsoClient : Client {

    suspend fun resolveCredentials(request: RoleCredentialsRequest): RoleCredentialsResponse

    class ClientFactory : BaseClientBuilder<Config, Config.ConfigBuilder, SsoClient>() {

        /**
         * One ConfigBuilder per factory; getConfig hands out this same instance, so every
         * configuration call accumulates in it.
         */
        private val configBuilder = Config.ConfigBuilder()
        override fun getConfig() = configBuilder

        override fun createClient(config: Config): SsoClient =
            DefaultSsoClient(config)

    }

    /**
     * builder() returns a fresh ClientFactory on each call, so each factory starts from its own
     * empty ConfigBuilder.
     */
    companion object ClientFactoryProvider : ConfigurableClientFactory<Config, Config.ConfigBuilder, SsoClient, ClientFactory>() {
        override fun builder() =
            ClientFactory()
    }

    /**
     * The constructor is private, so a Config is only created by the nested ConfigBuilder.build,
     * which passes itself in.
     */
    class Config private constructor(
        builder: ConfigBuilder
    ) : ConfigContainer, HasState, RetryStrategyProvider {

        /**
         * Holds the builder's HTTP engine config; getState below delegates to it for the engine.
         */
        private val retryStrategy: HasState = builder.getHttpEngineConfig()
        private val retryConfig: RetryStrategyProvider = builder.getRetryConfig()

        override fun getRetryStrategy(): aws.smithy.kotlin.runtime.retries.c = retryConfig.getRetryStrategy()

        override fun getState(): HttpEngine =
            retryStrategy.getState()

        /**
         * Filled from the builder's signing name, whose initial value there is SSO.
         */
        private val region: String = builder.getSigningName()
        override fun getRegion() = region

        private val profileName = builder.getProfileName()
        override fun getProfileName() = profileName

        /**
         * With no provider set, falls back to a wrapped DefaultChainCredentialsProvider using the
         * engine from getState and the profile name as region. Kotlin runs property initializers
         * top to bottom, so this must stay below the retryStrategy and profileName fields it
         * reads, or it would see them still null.
         */
        private val credentialsProvider = builder.getCredentialsProvider()
            ?: SelectorUtils.ensureWrapped(
                DefaultChainCredentialsProvider(
                    httpClient = getState(),
                    region = getProfileName()
                )
            )
        override fun getCredentialsProvider() = credentialsProvider

        /**
         * A null engine is replaced by a new DefaultServiceClient for each Config.
         */
        private val httpEngine = builder.getHttpEngine() ?: DefaultServiceClient()
        fun getHttpEngine() = httpEngine

        /**
         * There is no fallback here: the endpoint URL stays null unless the builder set one.
         */
        private val endpointUrl = builder.getEndpointUrl()
        fun getEndpointUrl() = endpointUrl

        private val interceptors = builder.getInterceptors()
        override fun getInterceptors() = interceptors

        /**
         * Each optional setting from here on falls back to a default when the builder leaves it
         * null; useFips and useDualstack default to false.
         */
        private val identityProvider = builder.getIdentityProvider() ?: IdentityMode.Default
        override fun getIdentityProvider() = identityProvider

        private val telemetryProvider = builder.getTelemetryProvider()
            ?: TelemetryDefaults.global

        override fun getTelemetryProvider() = telemetryProvider

        private val retryPolicy = builder.getRetryPolicy()
            ?: DependencyProvider.buildDefault()
        override fun getRetryPolicy() = retryPolicy

        private val useFips = builder.isUseFips() ?: false
        override fun isUseFips() = useFips

        private val useDualstack = builder.isUseDualstack() ?: false
        override fun isUseDualstack() = useDualstack

        private val appId = builder.getAppId()
        override fun getAppId() = appId

        private val profileProvider = builder.getProfileProvider() ?: RoleCredentialSource()
        fun getProfileProvider() = profileProvider

        private val authSchemes = builder.getAuthSchemes()
        override fun getAuthSchemes() = authSchemes

        companion object Defaults

        /**
         * Mutable settings read once by Config's constructor; most fields start as null so Config
         * can tell unset values apart and apply defaults.
         */
        class ConfigBuilder :
            ConfigContainer.Builder<Config> {

            private val engineBuilder = HttpEngineConfigImpl.BuilderImpl()

            private val retryBuilder = RetryStrategyClientConfigImpl.BuilderImpl()

            override fun getHttpEngineConfig(): HasState = engineBuilder.b()

            override fun getRetryConfig(): RetryStrategyProvider =
                retryBuilder.a()

            private var signingName: String = "SSO"
            override fun getSigningName() = signingName

            private var credentialsProvider: SafeSelector? = null
            override fun getCredentialsProvider() = credentialsProvider

            private var httpEngine: ServiceClient? = null
            fun getHttpEngine() = httpEngine

            private var endpointUrl: Url? = null
            fun getEndpointUrl() = endpointUrl

            /**
             * Returned by reference, and Config stores that same list, so interceptors added after
             * build also reach that Config.
             */
            private val interceptors = mutableListOf<OperationInterceptor<Any?, Any?, OutgoingHttpRequest, IncomingHttpResponse>>()
            override fun getInterceptors() = interceptors

            private var identityProvider: IdentityMode? = null
            override fun getIdentityProvider() = identityProvider

            private var profileName: String? = null
            override fun getProfileName() = profileName

            private var telemetryProvider: TelemetryPolicy<Any?>? = null
            override fun getTelemetryProvider() = telemetryProvider

            private var retryPolicy: DependencyProvider? = null
            override fun getRetryPolicy() = retryPolicy

            private var useFips: Boolean? = null
            override fun isUseFips() = useFips

            private var useDualstack: Boolean? = null
            override fun isUseDualstack() = useDualstack

            private var appId: String? = null
            override fun getAppId() = appId

            private var profileProvider: ItemSource? = null
            fun getProfileProvider() = profileProvider

            private var authSchemes: List<aws.smithy.kotlin.runtime.http.auth.a> = listOf()
            override fun getAuthSchemes() = authSchemes

            override fun configureHttp(ce: HttpEngine?) { engineBuilder.c(ce) }

            override fun setIdentityProvider(identityProvider: IdentityMode?) {
                this.identityProvider = identityProvider
            }

            override fun setProfileName(profileName: String?) {
                this.profileName = profileName
            }

            override fun setRetryPolicy(retryPolicy: DependencyProvider?) {
                this.retryPolicy = retryPolicy
            }

            /**
             * Passes this builder to Config, which reads every field at that moment.
             */
            override fun build(): Config =
                Config(this)

        }
    }

}
