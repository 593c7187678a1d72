/*
 * Streams device locations from the fused location provider and hands each one to the location
 * client's fetch, while a session-volatile preference records whether location permission was
 * requested. Tracking starts only through reset, which owns a single job collecting locationFlow.
 * The first completed fetch cancels that job, which ends the flow and unregisters the location
 * callback.
 */
package jp.garrator.android.pairs.util

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AndroidSchedulers
import unnamed.AppCoroutineScope
import unnamed.LocationClient
import unnamed.Schedulers
import unnamed.ToggleControl
import java.util.concurrent.TimeUnit

class LocationPermissionUtil(
    private val preferenceType: SessionVolatilePreferenceType,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val userLocationRepository: LocationClient
) : ToggleControl {

    /**
     * Backed by the session-volatile flag, and false when it was never set.
     */
    override fun isEnabled(): Boolean =
        preferenceType.get(SessionVolatilePreferenceType.Target.IsRequestedLocationPermission, false)

    override fun setEnabled(enabled: Boolean) =
        preferenceType.set(SessionVolatilePreferenceType.Target.IsRequestedLocationPermission, enabled)

    private var job: Job? = null

    // Restarts location tracking; once a location has been stored the tracking job is cancelled.
    override fun reset() {
        // Cancelling first keeps at most one tracking job alive, so repeated resets don't register
        // duplicate location callbacks.
        job?.cancel()
        job = sessionCoroutineScope.launch {
            locationFlow(fusedLocationProviderClient).collectLatest {
                // Each location starts an Rx fetch on the io scheduler; its completion or failure
                // cancels job, which stops collection and lets awaitClose run.
                userLocationRepository.fetchForLocation(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { job?.cancel() }
                    .subscribe({}, { job?.cancel() })
            }
        }
    }

    private fun locationFlow(client: FusedLocationProviderClient): Flow<Location> = channelFlow {
        // High-accuracy updates are requested every 5000 ms, which is 5 seconds converted to
        // milliseconds.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(5))
            .build()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.lastLocation?.let { location ->
                    trySend(location)
                }
            }
        }
        // If registration fails, the channel is closed with that exception, so the error reaches
        // the collector inside reset.
        client
            .requestLocationUpdates(request, callback, Looper.getMainLooper())
            .addOnFailureListener { e ->
                close(e)
            }
        // Suspends until the collector cancels, then removes the callback so updates stop.
        awaitClose { client.removeLocationUpdates(callback) }
    }
}
