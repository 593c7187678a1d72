/*
 * Bridges Compose and android.graphics path effects: a dash effect is a native DashPathEffect
 * wrapped in AndroidPathEffect.
 */
package unnamed

import android.graphics.DashPathEffect
import android.graphics.PathEffect
import androidx.compose.ui.graphics.AndroidPathEffect

fun createDashPathEffect(
    intervals: FloatArray,
    phase: Float
): androidx.compose.ui.graphics.PathEffect = AndroidPathEffect(
    DashPathEffect(intervals, phase)
)

/**
 * Any receiver that is not an AndroidPathEffect makes this cast throw ClassCastException.
 */
internal fun androidx.compose.ui.graphics.PathEffect.asAndroidPathEffect(): PathEffect =
    (this as AndroidPathEffect).nativePathEffect
