/*
 * Turns the server's shot-date user status into the app's user-state values and passes check-in
 * waiting notifications on to observers. getUserState fetches the status through the client, picks
 * a state object from the response's state field and returns any request or missing-field failure
 * inside its Result. Notifications enter through checkInWaitingNotificationReceived and reach
 * collectors of observeWaitingNotifications through one shared flow held by this instance.
 * resetStatus passes straight through to the client.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.data.api.model.ShotDateUserStatusResponse
import jp.garrator.android.pairs.shotdate.domain.model.ShotDateCannotWait
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import unnamed.AppCoroutineScope
import unnamed.ShotDateCheckInTimedOut
import unnamed.Tagged
import unnamed.UserStateBlocked
import unnamed.UserStateNone
import unnamed.UserStateUndefined
import unnamed.UserStateWaitUntil
import unnamed.UserStateWaiting

class ShotDateUserStateRepository(
    private val client: ShotDateClient,
    private val scope: AppCoroutineScope,
) {
    /**
     * Created with no replay and no buffer, so an emission reaches only collectors active at that
     * moment and is dropped if none are subscribed.
     */
    private val waitingNotifications = MutableSharedFlow<Unit>()

    fun checkInWaitingNotificationReceived() {
        // Emitting inside a launched coroutine lets non-suspending callers fire the event, because
        // emit suspends until every current collector has taken it.
        scope.launch {
            waitingNotifications.emit(Unit)
        }
    }

    fun observeWaitingNotifications(): SharedFlow<Unit> {
        return waitingNotifications.asSharedFlow()
    }

    suspend fun getUserState(): Result<Tagged> {
        // Unwrapping the client's Result with getOrThrow inside runCatching makes its failure this
        // Result's failure, so request errors and mapping errors reach the caller the same way.
        return runCatching { client.getUserStatus().getOrThrow() }
            .mapCatching { response ->
                when (response.state) {
                    ShotDateUserStatusResponse.State.NotWaiting -> UserStateBlocked
                    // ボックス待ち
                    ShotDateUserStatusResponse.State.BoxWaiting ->
                        UserStateNone(
                            boxId = ShotDateBoxId(requireNotNull(response.boxId)),
                            themeId = ShotDateThemeId(requireNotNull(response.themeId).toLong()),
                        )
                    // checkInEndTime is read as epoch seconds and placed in the device's default
                    // zone. For example, 1700000000 becomes a ZonedDateTime for that instant in
                    // whatever zone the system uses.
                    ShotDateUserStatusResponse.State.CheckInWaiting ->
                        UserStateWaitUntil(
                            boxId = ShotDateBoxId(requireNotNull(response.boxId)),
                            themeId = ShotDateThemeId(requireNotNull(response.themeId).toLong()),
                            waitUntilZonedDateTime = ZonedDateTime.ofInstant(
                                Instant.ofEpochSecond(requireNotNull(response.checkInEndTime).toLong()),
                                ZoneId.systemDefault()
                            )
                        )
                    ShotDateUserStatusResponse.State.CheckInWaitingTimedOut ->
                        ShotDateCheckInTimedOut(
                            boxId = ShotDateBoxId(requireNotNull(response.boxId)),
                            themeId = ShotDateThemeId(requireNotNull(response.themeId).toLong()),
                        )
                    // 待てない条件
                    ShotDateUserStatusResponse.State.CannotWait ->
                        ShotDateCannotWait(reason = when (response.cannotWaitReason) {
                            // Any reason not listed here, including a null reason, falls through
                            // to Unknown.
                            ShotDateUserStatusResponse.Reason.IdentityProof -> ShotDateCannotWait.Reason.IdentityProof
                            ShotDateUserStatusResponse.Reason.AgeProof -> ShotDateCannotWait.Reason.AgeProof
                            ShotDateUserStatusResponse.Reason.PrivateMode -> ShotDateCannotWait.Reason.PrivateMode
                            ShotDateUserStatusResponse.Reason.Paid -> ShotDateCannotWait.Reason.Paid
                            ShotDateUserStatusResponse.Reason.IdentityProofInReview -> ShotDateCannotWait.Reason.IdentityProofInReview
                            ShotDateUserStatusResponse.Reason.AgeProofInReview -> ShotDateCannotWait.Reason.AgeProofInReview
                            ShotDateUserStatusResponse.Reason.RemainingCallCountZero -> ShotDateCannotWait.Reason.RemainingCallCountZero
                            ShotDateUserStatusResponse.Reason.NoTicket -> ShotDateCannotWait.Reason.NoTicket
                            else -> ShotDateCannotWait.Reason.Unknown
                        })
                    ShotDateUserStatusResponse.State.CheckedIn ->
                        UserStateWaiting(
                            boxId = ShotDateBoxId(requireNotNull(response.boxId)),
                            themeId = ShotDateThemeId(requireNotNull(response.themeId).toLong()),
                        )
                    // Undefined is returned as a successful state, not as a failure.
                    ShotDateUserStatusResponse.State.Undefined -> {
                        UserStateUndefined
                    }
                }
            }
    }

    /**
     * Returns the client's Result unchanged and leaves the waiting-notification flow untouched.
     */
    suspend fun resetStatus(): Result<Unit> {
        return client.resetStatus()
    }
}
