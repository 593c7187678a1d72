/*
 * Defines a suspending Rekognition client interface and how its configuration is assembled. The
 * companion hands out a ClientFactory, which owns a Config.Builder and, given a built Config,
 * creates a DefaultRekognitionClient. Config can only be made through Builder.build(), and its
 * constructor reads every builder value once. Nullable builder fields are replaced by defaults
 * there, so a setting left unset in the builder becomes a concrete provider or flag in Config.
 * Only region and credentials provider have public setters on the builder.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.DefaultChainCredentialsProvider
import aws.smithy.kotlin.runtime.client.RetryStrategyClientConfigImpl
import aws.smithy.kotlin.runtime.http.engine.HttpEngineConfigImpl
import aws.smithy.kotlin.runtime.net.url.Url

public interface RekognitionClient : Client {
    public suspend fun detectFaces(input: DetectFacesRequest): DetectFacesResponse

    public suspend fun detectText(input: DetectTextRequest): DetectTextResponse

    public suspend fun compareFaces(input: CompareFacesRequest): CompareFacesResponse

    public suspend fun createCollection(input: CreateCollectionRequest): CreateCollectionResponse

    public suspend fun detectLabels(input: DetectLabelsRequest): DetectLabelsResponse

    public suspend fun searchFaces(input: SearchFacesRequest): SearchFacesResponse

    /**
     * Entry point: builder() yields a fresh ClientFactory whose config builder holds only the
     * defaults declared in Builder.
     */
    public companion object : ConfigurableClientFactory<Config, Config.Builder, RekognitionClient, ClientFactory>() {
        override fun builder(): ClientFactory = ClientFactory()
    }

    public class ClientFactory : BaseClientBuilder<Config, Config.Builder, RekognitionClient>() {
        override val config: Config.Builder = Config.Builder()

        override fun createClient(config: Config): RekognitionClient = DefaultRekognitionClient(config)
    }

    public class Config private constructor(builder: Builder) : ConfigContainer, HasState, RetryStrategyProvider {
        private val identityProvider = builder.identityProvider()

        /**
         * Delegates to the object obtained from the builder's HttpEngineConfigImpl, so this state
         * lives there rather than in Config.
         */
        override fun getState(): HttpEngine = identityProvider.getState()

        private val retryStrategy = builder.retryStrategy()

        /**
         * Like getState(), forwards to the provider taken from the builder's
         * RetryStrategyClientConfigImpl.
         */
        override fun getRetryStrategy(): aws.smithy.kotlin.runtime.retries.c = retryStrategy.getRetryStrategy()

        /**
         * Always "Rekognition", because the builder exposes no setter for it.
         */
        val serviceId: String = builder.serviceId()

        val region: String? = builder.region()

        val authSchemes: List<aws.smithy.kotlin.runtime.http.auth.a> = builder.authSchemes()

        /**
         * When no provider was set, falls back to a wrapped DefaultChainCredentialsProvider built
         * from getState() and region. Both come from properties declared earlier, and Kotlin
         * initializes properties in declaration order, so moving identityProvider or region below
         * this line would pass an uninitialized value at construction.
         */
        val credentialsProvider: SafeSelector = builder.credentialsProvider() ?: SelectorUtils.ensureWrapped(DefaultChainCredentialsProvider(
            httpClient = getState(),
            region = region,
        ))

        val endpointProvider: EndpointProvider = builder.endpointProvider() ?: DefaultEndpointProvider()

        val endpointUrl: Url? = builder.endpointUrl()

        val appProvider: AppProvider = builder.appProvider() ?: AppProvider.Default

        val interceptors: List<OperationInterceptor<kotlin.Any, kotlin.Any, HttpRequest, HttpResponse>> = builder.interceptors()

        val httpConfig: HttpConfig = builder.httpConfig() ?: HttpConfig.Default

        val attributeProvider: AttributeProvider<kotlin.Any?> = builder.attributeProvider() ?: DefaultAttributeProvider.Default

        val dependencyProvider: DependencyProvider = builder.dependencyProvider() ?: DependencyProviders.defaultProvider(DependencyProvider)

        /**
         * Flags left unset (null) in the builder resolve to false here.
         */
        val enabledOne: Boolean = builder.enabledOne() ?: false

        val enabledTwo: Boolean = builder.enabledTwo() ?: false

        val applicationId: String? = builder.applicationId()

        val endpointResolver: EndpointResolver = builder.endpointResolver() ?: DefaultEndpointResolver()

        public companion object

        /**
         * Mutable holder read once by Config's constructor; build() may be called repeatedly, each
         * call producing a new Config from the current values, except that the interceptors list
         * is handed over as the same instance.
         */
        public class Builder : ConfigContainer.Builder<Config> {
            public override fun build(): Config = Config(this)

            private val httpEngineConfig = HttpEngineConfigImpl.BuilderImpl()

            internal fun identityProvider(): HasState = httpEngineConfig.b()

            private val retryStrategyConfig = RetryStrategyClientConfigImpl.BuilderImpl()

            internal fun retryStrategy(): RetryStrategyProvider = retryStrategyConfig.a()

            private var serviceId: String = "Rekognition"

            internal fun serviceId(): String = serviceId

            private var region: String? = null

            /**
             * Null is accepted and leaves region unset; the default credentials chain then
             * receives a null region.
             */
            public fun setRegion(region: String?): kotlin.Unit {
                this.region = region
            }

            internal fun region(): String? = region

            private var endpointResolver: EndpointResolver? = null

            internal fun endpointResolver(): EndpointResolver? = endpointResolver

            private var authSchemes: List<aws.smithy.kotlin.runtime.http.auth.a> = emptyList()

            internal fun authSchemes(): List<aws.smithy.kotlin.runtime.http.auth.a> = authSchemes

            private var credentialsProvider: SafeSelector? = null

            /**
             * Passing null restores the default chain provider when Config is built.
             */
            public fun setCredentialsProvider(credentialsProvider: SafeSelector?): kotlin.Unit {
                this.credentialsProvider = credentialsProvider
            }

            internal fun credentialsProvider(): SafeSelector? = credentialsProvider

            private var endpointProvider: EndpointProvider? = null

            internal fun endpointProvider(): EndpointProvider? = endpointProvider

            private var endpointUrl: Url? = null

            internal fun endpointUrl(): Url? = endpointUrl

            private var appProvider: AppProvider? = null

            internal fun appProvider(): AppProvider? = appProvider

            private val interceptors: MutableList<OperationInterceptor<kotlin.Any, kotlin.Any, HttpRequest, HttpResponse>> = mutableListOf()

            internal fun interceptors(): List<OperationInterceptor<kotlin.Any, kotlin.Any, HttpRequest, HttpResponse>> = interceptors

            private var httpConfig: HttpConfig? = null

            internal fun httpConfig(): HttpConfig? = httpConfig

            private var attributeProvider: AttributeProvider<kotlin.Any?>? = null

            internal fun attributeProvider(): AttributeProvider<kotlin.Any?>? = attributeProvider

            private var dependencyProvider: DependencyProvider? = null

            internal fun dependencyProvider(): DependencyProvider? = dependencyProvider

            private var enabledOne: Boolean? = null

            internal fun enabledOne(): Boolean? = enabledOne

            private var enabledTwo: Boolean? = null

            internal fun enabledTwo(): Boolean? = enabledTwo

            private var applicationId: String? = null

            internal fun applicationId(): String? = applicationId
        }
    }
}
