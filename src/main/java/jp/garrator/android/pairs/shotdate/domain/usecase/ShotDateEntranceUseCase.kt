/*
 * Builds the entry banner by fetching service status and user state at the same time, mapping the
 * pair to a CheckInState and adding a flag that asks the caller to fetch the user state again.
 * Repository Results are turned into defaults or null instead of being thrown, and no state is
 * kept between calls.
 */
package jp.garrator.android.pairs.shotdate.domain.usecase

import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateServiceRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharedFlow

import unnamed.CheckInState
import unnamed.CurrentUsers
import unnamed.Logger
import unnamed.ServiceStatus
import unnamed.ShotDateEntranceBannerStateWithRecoveryState
import unnamed.UserStateWaitUntil
import unnamed.UserStateWaiting

/**
 * ShotDateエントランス用UseCase
 * 責務: サービスステータス・ユーザー状態の取得とバナー状態の組み立て
 * ShotDateサービス情報はShotDateService経由、ユーザー情報はUserState経由で組み立てる
 */
class ShotDateEntranceUseCase(
    private val serviceRepository: ShotDateServiceRepository,
    private val userStateRepository: ShotDateUserStateRepository
) {
    suspend fun getCurrentUsers(): CurrentUsers {
        val result = serviceRepository.getCurrentUsers()
        // A failure is only logged at debug level; the caller still receives a default
        // CurrentUsers().
        result.exceptionOrNull()?.let { Logger.d(it) }
        return result.getOrNull() ?: CurrentUsers()
    }

    suspend fun getServiceStatus(): ServiceStatus {
        // Unlike getCurrentUsers, a failed fetch is dropped without logging and replaced by a
        // default ServiceStatus().
        return serviceRepository.getServiceStatus()
            .getOrNull() ?: ServiceStatus()
    }

    /**
     * サービスステータスとユーザー状態を並行して取得し、バナー状態と再取得要否を組み立てる
     */
    suspend fun getEntranceBannerStateWithRecovery(): ShotDateEntranceBannerStateWithRecoveryState = coroutineScope {
        // Both requests start before either is awaited, so the two run concurrently inside
        // coroutineScope.
        val serviceStatusDeferred = async { serviceRepository.getServiceStatus() }
        val userStateDeferred = async { userStateRepository.getUserState() }

        val serviceStatus = serviceStatusDeferred.await().getOrNull() ?: ServiceStatus()
        // A failed user-state fetch becomes null, which the open branch treats the same as having
        // no state.
        val userState = userStateDeferred.await().getOrNull()

        // ユーザー状態の自動再取得判定
        val shouldRefreshByUserState = userState is UserStateWaiting

        // バナー状態の組み立て
        val bannerState = when {
            // isOpen is checked before isClosed, so a status reporting both yields an open banner.
            serviceStatus.isOpen -> when (userState) {
                // Checked in and waiting for a partner.
                is UserStateWaiting -> {
                    CheckInState.Waiting(serviceStatus.title)
                }

                is UserStateWaitUntil -> {
                    // Only this branch passes a time from the user state to the banner: its endAt.
                    CheckInState.CheckInWaiting(serviceStatus.title, userState.waitUntilZonedDateTime)
                }

                // null (a failed fetch), ShotDateCannotWait, ShotDateCheckInTimedOut,
                // UserStateBlocked, UserStateNone and UserStateUndefined.
                else -> {
                    CheckInState.Open(serviceStatus.title)
                }
            }

            serviceStatus.isClosed -> {
                CheckInState.Closed(
                    title = serviceStatus.title,
                    openAt = requireNotNull(serviceStatus.openAt),
                    closeAt = requireNotNull(serviceStatus.closeAt)
                )
            }

            else -> {
                // Reached when the status is neither open nor closed; the user state is ignored
                // here.
                CheckInState.None(serviceStatus.title)
            }
        }

        ShotDateEntranceBannerStateWithRecoveryState(
            bannerState = bannerState,
            hasRecovered = shouldRefreshByUserState
        )
    }

    /**
     * ユーザー状態更新の観測Flowを返す
     */
    fun observeUserStateUpdates(): SharedFlow<Unit> {
        return userStateRepository.observeWaitingNotifications()
    }
}
