/*
 * What a partner card shows of the partner's distance: a distance text while the viewer searches by distance and
 * the partner's distance is known, else nothing (the card shows the location in its place).
 */
package unnamed

import android.view.View

sealed class DistanceDisplay {
    abstract val visibility: Int

    data class Text(val text: String) : DistanceDisplay() {
        override val visibility: Int get() = View.VISIBLE
    }

    data object Hidden : DistanceDisplay() {
        override val visibility: Int get() = View.VISIBLE
    }

    companion object {
        /** The text is the distance in whole kilometres, rounded up (at least 1). */
        fun create(distanceSearchStatus: Boolean, distanceId: Long, distanceByMeter: Int, residenceStateId: Long): DistanceDisplay =
            if (distanceSearchStatus && distanceId != 0L && distanceByMeter > 0) {
                Text(((distanceByMeter + 999) / 1000).toString())
            } else {
                Hidden
            }
    }
}
