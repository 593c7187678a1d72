/*
 * The check-in's event (CheckInEvent) to open the call's ticket confirmation: a free call, or one of the paid tickets.
 */
package unnamed

/**
 * @param freeCheckIn Whether the check-in is free.
 * @param ticketCount The number of tickets.
 */
public data class OpenTicketConsumption(
    public val freeCheckIn: Boolean,
    public val ticketCount: Int,
) : CheckInEvent
