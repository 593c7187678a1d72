/*
 * Classifies a stamp package as Valid or Expired at a given time and keeps the package in either
 * case, so callers can branch on the status and still reach its data.
 */
package unnamed

import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage

sealed class StampPackageStatus {
    abstract val stampPackage: StampPackage

    data class Valid(override val stampPackage: StampPackage): StampPackageStatus()
    data class Expired(override val stampPackage: StampPackage): StampPackageStatus()

    companion object {
        fun create(stampPackage: StampPackage, now: LocalDateTime): StampPackageStatus {
            // The caller passes the reference time, and stampPackage.isExpired(now) alone decides
            // which branch is taken.
            return if (stampPackage.isExpired(now)) {
                Expired(stampPackage)
            } else {
                Valid(stampPackage)
            }
        }
    }
}
