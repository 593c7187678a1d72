/*
 * What a partner card (PartnerView) shows of where the partner is, picked by of: the distance, in
 * metres under a kilometre and in kilometres (one decimal) above, where the card shows distances and
 * the server sent one (a distance id other than 0); else the partner's residence.
 */
package unnamed

import java.util.Locale

sealed class ResidenceOrDistance {
    data class Distance(val distance: String, val unit: String) : ResidenceOrDistance()

    data class Residence(val residenceId: Long) : ResidenceOrDistance()

    companion object {
        fun of(showDistance: Boolean, distanceId: Long, distance: Int, residenceId: Long): ResidenceOrDistance = when {
            !showDistance || distanceId == 0L -> Residence(residenceId)
            distance < 1000 -> Distance(distance.toString(), "m")
            else -> Distance(String.format(Locale.US, "%.1f", distance / 1000.0), "km")
        }
    }
}
