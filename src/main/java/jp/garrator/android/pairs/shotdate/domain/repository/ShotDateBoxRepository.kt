/*
 * Builds the join state of one shot-date theme's box and forwards join and cancel requests to the
 * client. getBox fetches the box data and the user's state at the same time, then combines them
 * into a BoxJoinState. The user's state decides whether they are already in this box and which
 * status marker applies. The box's waiting state decides whether entry is blocked by a pause. Join
 * calls pass the client result through ShotDateErrorMapper inside runCatching, while cancel
 * returns the client's Result as is.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import android.net.Uri

import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.data.api.model.ShotDateBoxResponse
import jp.garrator.android.pairs.shotdate.domain.model.ShotDateCannotWait
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import unnamed.BoxJoinState
import unnamed.EntryAction
import unnamed.ShotDateBoxStatus
import unnamed.unwrapOrThrow
import unnamed.ShotDateCheckInTimedOut
import unnamed.UserStateBlocked
import unnamed.UserStateNone
import unnamed.UserStateWaitUntil
import unnamed.UserStateWaiting
import unnamed.toImmutableList

class ShotDateBoxRepository(
    private val userStateRepository: ShotDateUserStateRepository,
    private val client: ShotDateClient,
) {
    suspend fun getBox(themeId: ShotDateThemeId): Result<BoxJoinState> = runCatching {
        coroutineScope {
            // Both requests start before either is awaited, so they run in parallel. getOrThrow
            // turns a failed Result into an exception that cancels the scope, and runCatching then
            // reports it as a failure.
            val boxResponseDeferred = async { client.getBox(themeId).getOrThrow() }
            val userStateDeferred = async { userStateRepository.getUserState().getOrThrow() }

            val boxResponse = boxResponseDeferred.await()

            val waitCondition = BoxJoinState.Condition(
                minAge = boxResponse.condition.minAge,
                maxAge = boxResponse.condition.maxAge,
                ageLower = boxResponse.condition.ageLower,
                ageHigher = boxResponse.condition.ageHigher,
                isReadonly = boxResponse.condition.isReadonly,
            )

            // Only the first box is read. An empty list makes first() throw, so getBox returns a
            // failure.
            val box = boxResponse.boxes.first()
            val boxId = ShotDateBoxId(box.id)
            val waitingState = when (box.waitingState) {
                ShotDateBoxResponse.WaitingState.Smooth -> ShotDateBoxStatus.Smooth
                ShotDateBoxResponse.WaitingState.Rush -> ShotDateBoxStatus.Rush
                ShotDateBoxResponse.WaitingState.Pause -> ShotDateBoxStatus.Pause
                ShotDateBoxResponse.WaitingState.Undefined -> ShotDateBoxStatus.Undefined
            }

            // The user state is awaited only after the box mapping, so that work overlaps the
            // second request.
            val userState = userStateDeferred.await()

            val userIsCannotWait = userState is ShotDateCannotWait

            // Waiting, none, wait-until and timed-out states count as entered only when both the
            // theme and the box match. For example, waiting in the same theme but another box
            // gives false. Cannot-wait and blocked states never count.
            val isEntered = when {
                userState is ShotDateCannotWait -> false
                userState is UserStateBlocked -> false
                userState is UserStateWaiting && themeId == userState.themeId && boxId == userState.boxId -> true
                userState is UserStateNone && themeId == userState.themeId && boxId == userState.boxId -> true
                userState is UserStateWaitUntil && themeId == userState.themeId && boxId == userState.boxId -> true
                userState is ShotDateCheckInTimedOut && themeId == userState.themeId && boxId == userState.boxId -> true
                else -> false
            }

            // Already in this box, or unable to wait while the box is not paused
            val hasEnterStatus = when {
                // Order matters here. Being entered wins over a pause, and a pause hides a blocked
                // or cannot-wait status. For example, a blocked user gives false on a paused box
                // but true on a Smooth one.
                isEntered -> true
                waitingState == ShotDateBoxStatus.Pause -> false
                userState is UserStateBlocked || userIsCannotWait -> true
                else -> false
            }

            // Example: a UserStateNone for another box on a Rush box gives isEntered false and
            // hasEnterStatus false, so canEnter is true.
            val canEnter = waitingState != ShotDateBoxStatus.Pause && !isEntered && !hasEnterStatus

            // When neither flag is set, such as for a user who can enter, the status falls back to
            // EntryAction.Unknown. UserStateNone inside this box yields EntryAction.Other.
            val status = when {
                isEntered -> when (userState) {
                    is UserStateWaitUntil -> EntryAction.BoxLocked
                    is ShotDateCheckInTimedOut -> EntryAction.BoxLocked
                    is UserStateWaiting -> EntryAction.Entered
                    else -> EntryAction.Other
                }
                hasEnterStatus -> when (userState) {
                    is UserStateBlocked -> EntryAction.Blocked
                    is ShotDateCannotWait -> {
                        when (userState.reason) {
                            ShotDateCannotWait.Reason.Paid -> EntryAction.Premium
                            ShotDateCannotWait.Reason.NoTicket -> EntryAction.NoTicket
                            ShotDateCannotWait.Reason.RemainingCallCountZero -> EntryAction.CallCountZero
                            ShotDateCannotWait.Reason.PrivateMode -> EntryAction.PrivateMode
                            // Both review reasons map to the same EntryAction.InReview.
                            ShotDateCannotWait.Reason.AgeProofInReview -> EntryAction.InReview
                            ShotDateCannotWait.Reason.IdentityProofInReview -> EntryAction.InReview
                            ShotDateCannotWait.Reason.AgeProof -> EntryAction.AgeProof
                            ShotDateCannotWait.Reason.IdentityProof -> EntryAction.IdentityProof
                            ShotDateCannotWait.Reason.Unknown -> EntryAction.Unknown
                        }
                    }
                    else -> EntryAction.Unknown
                }
                else -> EntryAction.Unknown
            }
            BoxJoinState(
                themeId = themeId,
                boxId = boxId,
                countOfUsers = box.users.count,
                urlsOfUsers = box.users.icons.map { Uri.parse(it) }.toImmutableList(),
                waitingState = waitingState,
                hasEnterStatus = hasEnterStatus,
                enterStatus = status,
                isEntered = isEntered,
                canEnter = canEnter,
                condition = waitCondition,
            )
        }
    }

    suspend fun joinBox(theme: ShotDateBoxId): Result<Unit> = runCatching {
        // Any error thrown while unwrapping the client result becomes a failed Result.
        unwrapOrThrow(client.enterBox(theme))
    }

    suspend fun joinBoxWithCondition(
        theme: ShotDateBoxId,
        minAge: Int,
        maxAge: Int,
    ): Result<Unit> = runCatching {
        unwrapOrThrow(
            client.enterBoxWithCondition(
                id = theme,
                callMin = minAge,
                callMax = maxAge,
            )
        )
    }

    /**
     * There is no runCatching here, so the client's Result is returned unchanged.
     */
    suspend fun cancelBox(theme: ShotDateBoxId): Result<Unit> = client.cancelBox(theme)
}
