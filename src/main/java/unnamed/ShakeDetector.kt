/*
 * Listens to sensor events and reports a shake when the acceleration magnitude, in multiples of
 * Earth gravity, exceeds a fixed threshold. Each callback returns early when CrashShield reports
 * this instance as protected, and passes any thrown error to CrashShield instead of letting it
 * propagate.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

// This detector is automatically detect whether the user is trying to shake the device.
class ShakeDetector : SensorEventListener {
    private var listener: OnShakeListener? = null
    fun setListener(listener: OnShakeListener?) {
        if (CrashShield.isProtected(this)) return
        try {
            this.listener = listener
        } catch (t: Throwable) {
            CrashShield.protectCrash(t, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashShield.isProtected(this)) return
        try {
        } catch (t: Throwable) {
            CrashShield.protectCrash(t, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashShield.isProtected(this)) return
        try {
            // Without a listener, events are ignored; values 0 to 2 are taken as the three axes.
            if (listener != null) {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

                // gForce will be close to 1 when there is no movement.
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                // Example: a reading of (25, 0, 0) gives about 2.55 g, which is above 2.3, so
                // onShake fires; every later event above the threshold calls it again.
                if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                    listener!!.onShake()
                }
            }
        } catch (t: Throwable) {
            CrashShield.protectCrash(t, this)
        }
    }

    interface OnShakeListener {
        fun onShake()
    }

    companion object {
        private const val SHAKE_THRESHOLD_GRAVITY = 2.3
    }
}
