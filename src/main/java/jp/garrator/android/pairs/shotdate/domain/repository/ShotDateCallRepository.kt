/*
 * Turns the client's two call-status endpoints into domain values wrapped in a Result. In each
 * method, getOrThrow rethrows a client failure, and runCatching catches it. A client error
 * therefore reaches the caller as a failed Result, not an exception.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.data.api.model.ShotDateCallNextStatusResponse
import unnamed.CallTicket
import unnamed.DefaultInstance4
import unnamed.EmptyContent
import unnamed.NoOpListener2
import unnamed.NoOpMarker2
import unnamed.NoPartner
import unnamed.NoTicket

class ShotDateCallRepository(
    private val client: ShotDateClient,
) {
    suspend fun getNext(): Result<EmptyContent> = runCatching {
        // Each server state maps to one fixed EmptyContent value; for example,
        // RemainingCallCountZero yields DefaultInstance4. Because the when has no else branch,
        // every State needs its own branch.
        when (client.getCallNextStatus().getOrThrow().state) {
            ShotDateCallNextStatusResponse.State.Ok ->
                NoOpListener2
            ShotDateCallNextStatusResponse.State.NoPartner ->
                NoPartner
            ShotDateCallNextStatusResponse.State.RemainingCallCountZero ->
                DefaultInstance4
            ShotDateCallNextStatusResponse.State.NoTicket ->
                NoTicket
            ShotDateCallNextStatusResponse.State.Undefined ->
                NoOpMarker2
        }
    }

    suspend fun getTicket(): Result<CallTicket> = runCatching {
        // If the count-status call fails, no CallTicket is built and the failure is returned
        // instead.
        val status = client.getCallCountStatus().getOrThrow()
        CallTicket(
            id = status.ticketId,
            remainingCount = status.remainingCount,
            maxCount = status.maxCount,
            paidCount = status.paidCount,
        )
    }
}
