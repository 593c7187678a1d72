/*
 * The Retrofit call that reads which services the server makes available to this user
 * (GET service_available), as ServiceAvailableClient fetches it.
 */
package unnamed

import retrofit2.http.GET

interface ServiceAvailabilityService {
    @GET("service_available")
    suspend fun getAvailability(): ServiceAvailableResponse
}
