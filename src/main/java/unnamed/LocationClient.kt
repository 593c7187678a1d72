/*
 * Injected entry point for location lookups, which passes both the current-location fetch and the
 * fetch for a given Location to LegacyLocationClient and returns its Completable result unchanged.
 * LocationApi is the user_location endpoint that LegacyLocationClient calls.
 */
package unnamed

import android.location.Location
import javax.inject.Inject
import jp.garrator.android.pairs.infra.api.response.other.UserLocationBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

class LocationClient @Inject internal constructor(
    private val clientLegacy: LegacyLocationClient,
    private val client: LocationProvider,
) {

    fun fetchCurrent(): Completable {
        return clientLegacy.fetchCurrent()
    }

    fun fetchForLocation(location: Location): Completable {
        return clientLegacy.fetchForLocation(location)
    }

    interface LocationApi {
        @GET("user_location")
        fun fetchCurrent(): Completable

        @PUT("user_location")
        fun update(@Body body: UserLocationBody): Completable
    }
}
