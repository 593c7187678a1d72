/*
 * The user's call ticket and the state of the next call together (ShotDateCallUseCase.getCallInfo).
 */
package unnamed

data class CallInfo(
    val ticket: CallTicket,
    val next: EmptyContent,
)
