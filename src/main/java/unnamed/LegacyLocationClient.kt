/*
 * The user's location on the server, in the Rx form that LocationClient hands on: fetchCurrent
 * asks for the location that the server holds for the user (GET user_location), and
 * fetchForLocation sends the device's location (PUT user_location with its latitude and
 * longitude). LocationProvider is the device's location source, Play services' fused location
 * provider.
 */
package unnamed

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import jp.garrator.android.pairs.infra.api.response.other.UserLocationBody

class LegacyLocationClient(private val api: LocationClient.LocationApi) {
    fun fetchCurrent(): Completable = api.fetchCurrent()

    fun fetchForLocation(location: Location): Completable =
        api.update(UserLocationBody(latitude = location.latitude, longitude = location.longitude))
}

typealias LocationProvider = FusedLocationProviderClient
