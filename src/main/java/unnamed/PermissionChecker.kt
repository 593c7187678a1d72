/*
 * The app's runtime-permission checks: whether the camera, microphone and Bluetooth (Android 12 and
 * up) are granted, the phone state can be read and notifications are on; asking for the camera under request code 107, which the
 * screens' onRequestPermissionsResult read; and whether Android would show a rationale for the
 * camera or for notifications (Android 13 and up).
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionChecker {
    const val CAMERA_REQUEST_CODE = 107

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasCameraPermission(context: Context): Boolean = isGranted(context, Manifest.permission.CAMERA)

    fun hasRecordAudioPermission(context: Context): Boolean = isGranted(context, Manifest.permission.RECORD_AUDIO)

    fun hasPhoneStatePermission(context: Context): Boolean = isGranted(context, Manifest.permission.READ_PHONE_STATE)

    fun hasBluetoothConnectPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun requestCameraPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
    }

    @Suppress("DEPRECATION")
    fun requestCameraPermissionFromFragment(fragment: Fragment) {
        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
    }

    fun shouldShowCameraRationale(fragment: Fragment): Boolean =
        fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

    fun shouldShowNotificationRationale(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
}
