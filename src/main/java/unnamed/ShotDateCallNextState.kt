/*
 * Whether the user can be given a next call (ShotDateCallRepository.getNext, from GET shot_date/call/next_status): a
 * partner may come (NoOpListener2), none is left (NoPartner), the day's calls are used up (DefaultInstance4), no
 * ticket is left (NoTicket), or the server's state is unknown (NoOpMarker2). EmptyContent is the type they share.
 */
package unnamed

interface EmptyContent

object NoPartner : EmptyContent

object NoTicket : EmptyContent
