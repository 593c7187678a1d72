/*
 * Injected entry point for location lookups, which passes both the current-location fetch and the
 * fetch for a given Location to LegacyLocationClient and returns its RU result unchanged.
 */
package unnamed

import android.location.Location
import javax.inject.Inject

class LocationClient @Inject internal constructor(
    private val clientLegacy: LegacyLocationClient,
    private val client: LocationProvider,
) {

    fun fetchCurrent(): RU {
        return clientLegacy.fetchCurrent()
    }

    fun fetchForLocation(location: Location): RU {
        return clientLegacy.fetchForLocation(location)
    }
}
