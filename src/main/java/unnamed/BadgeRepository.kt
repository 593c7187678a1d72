/*
 * Delegates badge lookups to LegacyClient and returns its unread-count Observable2 unchanged,
 * either for all badges or for one BadgeType.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType

class BadgeRepository(private val legacyClient: LegacyClient) {
    fun getAllBadges(): Observable2<UnreadNotificationCount> {
        return legacyClient.fetchBadges()
    }

    fun getBadgesByType(badgeType: BadgeType): Observable2<UnreadNotificationCount> {
        return legacyClient.fetchBadgesByType(badgeType)
    }
}
