/*
 * Holds a partner id and message text and converts them into draft or detail models.
 */
package unnamed

interface PartnerMessage {
    val partnerId: String
    val message: String

    fun toSummary(): DraftMessage = DraftMessage(partnerId, message)

    fun toDetail(): MessageDetail = MessageDetail(partnerId, message)
}
