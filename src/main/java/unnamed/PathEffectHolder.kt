/*
 * Wraps an Android PathEffect so it can be passed as a PathEffect2.
 */
package unnamed

import android.graphics.PathEffect

class PathEffectHolder(
    val pathEffect: PathEffect
) : PathEffect2
