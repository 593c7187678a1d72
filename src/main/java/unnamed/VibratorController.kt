/*
 * Plays a repeating vibration pattern through whichever vibrator API the OS level provides.
 * `attach` must be called first to obtain the system service. `vibrate` and `cancel` do nothing
 * while no service is attached, and `release` stops any vibration and detaches. The API level
 * checks are the same in every method, so each method uses the one field that `attach` set.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

class VibratorController {

    private var vibrator: Vibrator? = null
    private var vibratorManager: VibratorManager? = null

    @Suppress("DEPRECATION")
    fun attach(context: Context) {
        // From Android 12 (API 31) only `vibratorManager` is set, and below that only `vibrator`.
        // The application context is used so the controller does not keep an Activity alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibratorManager =
                context.applicationContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        } else {
            vibrator =
                context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * After release, `vibrate` and `cancel` are no-ops until `attach` is called again.
     */
    fun release() {
        cancel()
        vibrator = null
        vibratorManager = null
    }

    @Suppress("DEPRECATION")
    fun vibrate() {
        // Cancelling first makes a new call replace any pattern still repeating instead of
        // overlapping it.
        cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibratorManager?.vibrate(
                CombinedVibration.createParallel(
                    VibrationEffect.createWaveform(
                        vibrationPattern,
                        2
                    )
                )
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createWaveform(
                    vibrationPattern,
                    2
                )
            )
        } else {
            vibrator?.vibrate(vibrationPattern, 2)
        }
    }

    fun cancel() {
        // The SDK threshold matches `attach`, so cancel reaches the same service that `vibrate`
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibratorManager?.cancel()
        } else {
            vibrator?.cancel()
        }
    }

    companion object {
        private val vibrationPattern =
            longArrayOf(
                200,
                200,
                200,
                200
            )
    }
}
