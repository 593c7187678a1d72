/*
 * The signed-in user's unread badges as the top screen's tabs show them: BadgeCount holds the
 * unread count of each BadgeType, and BadgeStatus reads them out by tab (Incoming: likes and
 * visitors; Message: messages, matchings and messagings; Other: notifications, community
 * campaigns, the weekly report). flag marks something unread on the Other tab besides the counts.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType

data class BadgeCount(private val counts: Map<BadgeType, Int> = emptyMap()) {
    operator fun get(type: BadgeType): Int = counts[type] ?: 0
}

data class BadgeStatus(val count: BadgeCount, val flag: Boolean) {
    fun hasLike(): Boolean = count[BadgeType.Like] > 0

    fun hasVisitor(): Boolean = count[BadgeType.Visitor] > 0

    fun incomingCount(): Int = count[BadgeType.Like] + count[BadgeType.Visitor]

    fun isIncomingBadgeVisible(): Boolean = hasLike() || hasVisitor()

    fun hasNewMessage(): Boolean =
        count[BadgeType.Message] + count[BadgeType.Matching] + count[BadgeType.Messaging] > 0

    fun notificationCount(): Int = count[BadgeType.Info]

    /** Counted on the Other tab in any mode. */
    fun baseOtherCount(): Int = notificationCount()

    /** Counted on the Other tab only outside rest mode. */
    fun otherCountHiddenInRestMode(): Int = count[BadgeType.CommunityCampaign]

    /** Counted on the Other tab only where the region's otherTabBadgeToggle is on. */
    fun toggledOtherCount(): Int = count[BadgeType.PairsReportWeekly]

    /** The home screen's community page shows a dot while a community campaign is unread. */
    fun hasCommunityBadge(): Boolean = count[BadgeType.CommunityCampaign] > 0

    fun isOtherBadgeVisible(): Boolean =
        flag || baseOtherCount() + otherCountHiddenInRestMode() + toggledOtherCount() > 0
}
