/*
 * Vibrates for the given milliseconds on every API level: a one-shot effect at default amplitude
 * from Android O on, and the deprecated duration overload before that.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

@SuppressLint("MissingPermission")
fun Vibrator.vibrateCompat(milliseconds: Long) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
        vibrate(effect)
    } else {
        @Suppress("DEPRECATION")
        vibrate(milliseconds)
    }
}
