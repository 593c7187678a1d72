/*
 * Stand-in for Play Services' fused location provider (FusedLocationProviderClient), which needs the Play Services
 * app on the device: the members that the app calls (LocationPermissionUtil: requestLocationUpdates with a callback
 * on a looper, removeLocationUpdates) hand on to the platform's LocationManager, whose GPS provider gives the
 * device's location, its last known one first. Any other member is refused.
 */
package standin.location

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object DeviceLocationStandIn {
    fun client(context: Context): FusedLocationProviderClient {
        val manager = checkNotNull(context.getSystemService(LocationManager::class.java))
        val listeners = mutableMapOf<LocationCallback, LocationListener>()
        return Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java),
        ) { _, method, args ->
            val callback = args?.getOrNull(if (method.name == "removeLocationUpdates") 0 else 1) as? LocationCallback
                ?: throw UnsupportedOperationException("FusedLocationProviderClient.${method.name}")
            when (method.name) {
                "requestLocationUpdates" -> {
                    val request = args[0] as LocationRequest
                    val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    listeners[callback] = listener
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, args[2] as Looper)
                    manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let(listener::onLocationChanged)
                }
                "removeLocationUpdates" -> listeners.remove(callback)?.let(manager::removeUpdates)
                else -> throw UnsupportedOperationException("FusedLocationProviderClient.${method.name}")
            }
            Tasks.forResult<Void>(null)
        } as FusedLocationProviderClient
    }
}
