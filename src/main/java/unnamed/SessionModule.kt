/*
 * The per-environment part of the dependency graph: Pairs builds one SessionComponent for each
 * Environment with SessionModule(environment). Like the tree's other modules it is a plain class
 * whose provide methods the graph calls. So far it holds the API wiring that the launch routing
 * needs: the Retrofit whose base URL is the environment's API endpoint (set by ApiEndpointSetting),
 * with the kotlinx-serialization converter that the response classes are written for, the error
 * mapper, and the native-version client.
 */
package unnamed

import jp.garrator.android.pairs.system.data.NativeVersionClient
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class SessionModule(private val environment: Environment) {

    fun provideEnvironment(): Environment = environment

    fun provideExceptionMapper(): ExceptionMapper = ErrorHandler()

    /**
     * Fields that a response class does not declare are skipped, and declared fields with a
     * default may be missing from the server's JSON.
     */
    fun provideRetrofit(client: OkHttpClient): Retrofit {
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
        return retrofit2.Retrofit.Builder()
            .baseUrl(environment.endpoint.api)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    fun provideNativeVersionClient(retrofit: Retrofit, errorHandler: ExceptionMapper): NativeVersionClient =
        NativeVersionClient(
            retrofit.create(ChatService2::class.java),
            retrofit.create(LegacyVersionService::class.java),
            errorHandler
        )
}
