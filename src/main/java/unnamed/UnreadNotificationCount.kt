package unnamed

import java.time.ZonedDateTime

data class UnreadNotificationCount(
        val fbReleaseCt: Int = 0,
        val infoCt: Int = 0,
        val infoLastUpdatedAt: ZonedDateTime? = null,
        val likeCt: Int = 0,
        val likeLastUpdatedAt: ZonedDateTime? = null,
        val matchFavoriteCt: Int = 0,
        val matchFavoriteLastUpdatedAt: ZonedDateTime? = null,
        val matchedLastUpdatedAt: ZonedDateTime? = null,
        val matchingCt: Int = 0,
        val messageCt: Int = 0,
        val messageLastUpdatedAt: ZonedDateTime? = null,
        val msgCt: Int = 0,
        val msgUu: Int = 0,
        val adviserUu: Int = 0,
        val photoReqCt: Int = 0,
        val visitorCheckedDate: ZonedDateTime? = null,
        val visitorCt: Int = 0,
        val visitorLastUpdatedAt: ZonedDateTime? = null,
        val pairsReportWeekly: Boolean = false
)
