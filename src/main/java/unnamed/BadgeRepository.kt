/*
 * Delegates badge lookups to LegacyClient and returns its unread-count Observable unchanged,
 * either for all badges or for one BadgeType.
 */
package unnamed

import io.reactivex.Observable
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType

class BadgeRepository(private val legacyClient: LegacyClient) {
    fun getAllBadges(): Observable<UnreadNotificationCount> {
        return legacyClient.fetchBadges()
    }

    fun getBadgesByType(badgeType: BadgeType): Observable<UnreadNotificationCount> {
        return legacyClient.fetchBadgesByType(badgeType)
    }
}
