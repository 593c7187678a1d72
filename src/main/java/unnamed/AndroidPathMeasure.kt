/*
 * Adapts an android.graphics.PathMeasure to PathMeasurer, unwrapping each Compose Path to its
 * platform path before delegating. Both getSegment and setPath accept only AndroidPath and throw
 * UnsupportedOperationException for any other Path type.
 */
package unnamed

import android.graphics.PathMeasure
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path

class AndroidPathMeasure(private val pathMeasure: PathMeasure) : PathMeasurer {

    override fun length(): Float = pathMeasure.length

    override fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        path: Path,
        startWithMoveTo: Boolean
    ): Boolean {
        // getSegment writes into the platform path, so a Path that is not an AndroidPath cannot be
        // used.
        val internalPath: AndroidPath = (path as? AndroidPath)
            ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")

        return pathMeasure.getSegment(
            startDistance,
            stopDistance,
            internalPath.internalPath,
            startWithMoveTo
        )
    }

    override fun setPath(path: Path?, forceClosed: Boolean) {
        val internalPath: android.graphics.Path? =
            if (path != null) {
                (path as? AndroidPath)?.internalPath ?: throw UnsupportedOperationException(
                    "Unable to obtain android.graphics.Path"
                )
            } else {
                // A null path is passed straight to the platform measure rather than rejected.
                null
            }
        pathMeasure.setPath(internalPath, forceClosed)
    }
}
