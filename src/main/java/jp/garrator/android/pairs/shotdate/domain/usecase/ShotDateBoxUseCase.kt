/*
 * Turns box data from ShotDateBoxRepository and the current user from MeRepository into
 * ShotDateBoxInfo states. Reads pick a state from the box's fields. Joins call the repository
 * first, then build a waiting state from the user's first profile image and the chosen age range.
 * Every public method except cancelBoxWaiting wraps its work in runCatching, so exceptions raised
 * by getOrThrow come back as a failed Result.
 */
package jp.garrator.android.pairs.shotdate.domain.usecase

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateBoxRepository
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.BoxJoinedResult
import unnamed.EntryAction
import unnamed.BoxReadyState
import unnamed.EmptyShotDateBoxInfo
import unnamed.MeRepository
import unnamed.ShotDateBoxInfo
import unnamed.ShotDateBoxWaitingInfo
import unnamed.ShotDateBoxWithSelectableTargetAge

class ShotDateBoxUseCase(
    private val boxRepository: ShotDateBoxRepository,
    private val meRepository: MeRepository
) {
    suspend fun getBoxInfo(id: ShotDateThemeId): Result<ShotDateBoxInfo> = kotlin.runCatching {
        coroutineScope {
            // Box and user are fetched at the same time. Because coroutineScope waits for both
            // children, a failing fetchMe fails the whole Result, even in branches that never
            // await meAsync.
            val boxAsync = async { boxRepository.getBox(id).getOrThrow() }
            val meAsync = async { meRepository.fetchMe().getOrThrow() }

            val box = boxAsync.await()
            // Branches are tried in order, so the BoxLocked check is reached only when the user
            // is in this box.
            when {
                box.canEnter -> EmptyShotDateBoxInfo
                !box.isEntered -> {
                    if (box.condition.isReadonly)
                        BoxReadyState(
                            box.boxId,
                            box.waitingState,
                            box.countOfUsers,
                            box.urlsOfUsers,
                            box.hasEnterStatus,
                            box.enterStatus,
                            box.condition.ageLower,
                            box.condition.ageHigher
                        )
                    else
                        ShotDateBoxWithSelectableTargetAge(
                            box.boxId,
                            box.waitingState,
                            box.countOfUsers,
                            box.urlsOfUsers,
                            box.hasEnterStatus,
                            box.enterStatus,
                            box.condition.ageLower,
                            box.condition.ageHigher,
                            box.condition.minAge,
                            box.condition.maxAge
                        )
                }
                box.enterStatus == EntryAction.BoxLocked -> {
                    BoxJoinedResult(
                        box.boxId,
                        box.condition.ageLower,
                        box.condition.ageHigher
                    )
                }
                //それ以外の場合
                else -> buildBoxInfo(meAsync.await(), box.boxId, box.condition.ageLower, box.condition.ageHigher)
            }
        }
    }

    suspend fun getBoxWaitingInfo(
        id: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int,
    ) = runCatching {
        buildBoxInfo(meRepository.fetchMe().getOrThrow(), id, selectedMinAge, selectedMaxAge)
    }

    suspend fun joinBoxWaiting(
        id: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int,
    ): Result<ShotDateBoxInfo> = runCatching {
        // getOrThrow stops here if the join fails, so reloadMe is never called and the join's
        // exception becomes the failure.
        boxRepository.joinBox(id).getOrThrow()
        buildBoxInfo(meRepository.reloadMe().getOrThrow(), id, selectedMinAge, selectedMaxAge)
    }

    /**
     * Returns the repository's Result unchanged, without runCatching.
     */
    suspend fun cancelBoxWaiting(id: ShotDateBoxId) = boxRepository.cancelBox(id)

    suspend fun joinBoxWaitingWithCondition(
        id: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int,
    ): Result<ShotDateBoxInfo> = runCatching {
        // The same range goes to the repository and into the result: for example, 25 and 35 give a
        // waiting info with selectedMinAge 25 and selectedMaxAge 35.
        boxRepository.joinBoxWithCondition(
            id,
            selectedMinAge,
            selectedMaxAge
        ).getOrThrow()
        buildBoxInfo(meRepository.reloadMe().getOrThrow(), id, selectedMinAge, selectedMaxAge)
    }

    /**
     * first() throws NoSuchElementException when the user has no images. Every caller runs inside
     * runCatching, so this comes back as a failed Result.
     */
    private fun buildBoxInfo(
        me: Me,
        id: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int,
    ) = ShotDateBoxWaitingInfo(
        boxId = id,
        selectedMinAge = selectedMinAge,
        selectedMaxAge = selectedMaxAge,
        iconUri = Uri.parse(me.images.first().url)
    )
}
