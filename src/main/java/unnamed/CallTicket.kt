/*
 * The user's call ticket for today's shot dates (ShotDateCallRepository.getTicket, from GET shot_date/call_count_status):
 * the free calls left, the paid tickets held and the day's upper limit (null when the day has none).
 */
package unnamed

data class CallTicket(
    val id: Long,
    val remainingCount: Int,
    val maxCount: Int?,
    val paidCount: Int,
)
