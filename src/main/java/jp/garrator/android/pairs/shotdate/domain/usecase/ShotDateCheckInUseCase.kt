/*
 * Builds the check-in availability from the user's shot-date state and their own profile, and
 * passes cancel-read and check-in calls straight to the check-in repository. Any exception from
 * the repositories or from reading the profile ends up as a failed Result, so callers never see it
 * thrown.
 */
package jp.garrator.android.pairs.shotdate.domain.usecase

import android.net.Uri
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateCheckInRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.CheckInState2
import unnamed.EmptyCheckInState
import unnamed.MeRepository
import unnamed.NoOp
import unnamed.ShotDateCheckInAvailable
import unnamed.ShotDateCheckInTimedOut
import unnamed.Tagged
import unnamed.UserStateWaitUntil

class ShotDateCheckInUseCase(
    private val userStateRepository: ShotDateUserStateRepository,
    private val checkInRepository: ShotDateCheckInRepository,
    private val meRepository: MeRepository
) {

    suspend fun getCheckInAvailability(): Result<CheckInState2> {
        return runCatching {
            coroutineScope {
                // Both requests start at once inside coroutineScope, so a failure in either one,
                // even the profile fetch that is never awaited, cancels the other and fails the
                // whole call.
                val userStateDef = async { userStateRepository.getUserState().getOrThrow() }
                val myPage = async { meRepository.fetchMe().getOrThrow() }
                // The profile is only awaited when the user is waiting for a check-in.
                when (val userState: Tagged = userStateDef.await()) {
                    is UserStateWaitUntil -> {
                        // Uses the first profile image as the avatar; an empty image list throws
                        // here and becomes a failed Result.
                        val avatarImage = Uri.parse(myPage.await().images.first().url)
                        ShotDateCheckInAvailable(
                            avatarImage,
                            userState.waitUntilZonedDateTime,
                            userState.boxId
                        )
                    }

                    is ShotDateCheckInTimedOut -> NoOp
                    else -> EmptyCheckInState
                }
            }
        }
    }

    suspend fun readCanceled(): Result<Unit> {
        return checkInRepository.readCanceled()
    }

    suspend fun checkIn(boxId: ShotDateBoxId): Result<Unit> {
        return checkInRepository.checkIn(boxId)
    }
}
