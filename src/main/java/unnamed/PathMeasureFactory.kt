/*
 * Creates a read-only path measure backed by a new platform PathMeasure.
 */
package unnamed

import android.graphics.PathMeasure

private fun create(): ReadOnlyPathMeasure = unnamed.AndroidPathMeasure(PathMeasure())
