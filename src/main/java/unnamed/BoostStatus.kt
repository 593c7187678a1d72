/*
 * Holds a server-reported boost status and derives a three-way BoostUsage from it. The usage is
 * computed again on every read of boostUsage, measured against currentServerTime rather than the
 * device clock.
 */
package unnamed

import java.util.Date
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage

data class BoostStatus(
    val hasBoostPurchaseExperience: Boolean,
    val hasBoostUseExperience: Boolean,
    val totalBoostCount: Int,
    val currentServerTime: Date,
    val latestUsageStartAt: Date?,
    val latestUsageEndAt: Date?,
    val presentStock: Int,
    val purchaseAppleStock: Int,
    val purchaseOtherStock: Int,
    val stockItemCount: Int,
    val description: String?,
    val isFreeUserExists: Boolean,
    val shouldShowPresentBoostLP: Boolean,
) {
    val boostUsage: BoostUsage
        get() {
            // A boost counts as running only when both window ends exist, the window has positive
            // length and its end is after server time. For example, start 1000, end 5000 and
            // server 4000 give BOOSTING, while server 5000 does not.
            val isUsing = latestUsageStartAt != null
                && latestUsageEndAt != null
                && (latestUsageEndAt.time - latestUsageStartAt.time) > 0L
                && (latestUsageEndAt.time - currentServerTime.time) > 0L
            return if (isUsing) {
                BoostUsage.BOOSTING
            } else {
                if (hasBoostUseExperience) {
                    BoostUsage.NOT_BOOSTING_HAS_EXPERIENCE
                } else {
                    BoostUsage.NOT_BOOSTING_NO_EXPERIENCE
                }
            }
        }
}
