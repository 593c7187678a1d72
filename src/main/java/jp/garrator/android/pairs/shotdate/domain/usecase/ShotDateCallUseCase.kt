/*
 * Joins the ticket and next results from the repository into one CallInfo, and returns the ticket
 * result on its own.
 */
package jp.garrator.android.pairs.shotdate.domain.usecase

import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateCallRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.CallInfo
import unnamed.CallTicket

class ShotDateCallUseCase(
    private val callRepository: ShotDateCallRepository
) {
    suspend fun getCallInfo(): Result<CallInfo> = runCatching {
        coroutineScope {
            // Both fetches run at once; getOrThrow turns a failed Result into an exception, which
            // cancels the other fetch and is returned as a failed Result by runCatching.
            val ticket = async { callRepository.getTicket().getOrThrow() }
            val next = async { callRepository.getNext().getOrThrow() }

            CallInfo(
                ticket = ticket.await(),
                next = next.await()
            )
        }
    }

    suspend fun getTicket(): Result<CallTicket> {
        return callRepository.getTicket()
    }
}
