/*
 * The signed-in user's unread badges: unreadCount() fetches the counts from the server and hands
 * them to the badge status store that the top tabs read (likes, visitors, messages, matchings,
 * chats, notifications, the weekly report; photo requests and releases raise the Other tab's
 * flag); unreadBadge(type) reads that type's badges on the server.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType

class UnreadCountUseCase(
    private val badgeRepository: BadgeRepository,
    private val badgeStatusRepository: CountStore,
) {
    fun unreadCount(): Single<BadgeStatus> = badgeRepository.getAllBadges()
        .firstOrError()
        .map { it.toBadgeStatus() }
        .doOnSuccess { badgeStatusRepository.setStatus(it.count, it.flag) }

    fun unreadBadge(type: BadgeType): Single<Unit> = badgeRepository.getBadgesByType(type)
        .firstOrError()
        .map { }

    private fun UnreadNotificationCount.toBadgeStatus() = BadgeStatus(
        BadgeCount(
            mapOf(
                BadgeType.Info to infoCt,
                BadgeType.Like to likeCt,
                BadgeType.Message to messageCt,
                BadgeType.Matching to matchingCt,
                BadgeType.Messaging to msgCt,
                BadgeType.Visitor to visitorCt,
                BadgeType.PairsReportWeekly to if (pairsReportWeekly) 1 else 0,
            ),
        ),
        flag = photoReqCt > 0 || fbReleaseCt > 0,
    )
}

/** The name under which the app module provides it. */
typealias UnreadNotificationCountUseCase = UnreadCountUseCase
