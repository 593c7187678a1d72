/*
 * An EdgeEffect that releases itself once the distance fed through accumulateDistance passes one
 * dp in either direction. Every pull, absorb or release resets the running total to zero. Only
 * distance gathered since the last such event counts.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect
import androidx.compose.ui.unit.dp
import kotlin.math.abs

private class ThresholdEdgeEffect(context: Context) : EdgeEffect(context) {

    private val threshold = with(context.density) { 1.dp.toPx() }

    private var accumulatedDistance = 0f

    fun accumulateDistance(deltaDistance: Float) {
        accumulatedDistance += deltaDistance

        // abs lets movement in either direction trigger the release. At density 2, the threshold
        // is 2 pixels.
        if (abs(accumulatedDistance) > threshold) {
            onRelease()
        }
    }

    override fun onAbsorb(velocity: Int) {
        accumulatedDistance = 0f
        super.onAbsorb(velocity)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        accumulatedDistance = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onPull(deltaDistance: Float) {
        accumulatedDistance = 0f
        super.onPull(deltaDistance)
    }

    override fun onRelease() {
        accumulatedDistance = 0f
        super.onRelease()
    }
}
