package unnamed

/**
 * @param freeCheckIn Whether the check-in is free.
 * @param ticketCount The number of tickets.
 */
public data class OpenTicketConsumption(
    public val freeCheckIn: Boolean,
    public val ticketCount: Int,
) : ServiceBridgePayload
