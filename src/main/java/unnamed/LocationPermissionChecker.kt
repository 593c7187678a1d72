/*
 * Whether the app holds the fine location permission, as the session's location work checks it
 * before it tracks the device's location. NewUserConsentUseCase is the consent use case under the
 * name that the location work takes it (ItemRepository, which UserConsentUseCase implements).
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object LocationPermissionChecker {
    fun hasFineLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}

typealias NewUserConsentUseCase = ItemRepository
