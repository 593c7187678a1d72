/*
 * Gathers everything a theme list screen needs: themes, area and spots, the call ticket, and the
 * user state. All four are fetched in parallel and combined into one ShotDateThemeListInfo. The
 * call ticket is also turned into a limit state. Callers get a single Result that fails if any
 * fetch fails.
 */
package jp.garrator.android.pairs.shotdate.domain.usecase

import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateAreaSpotRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateCallRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateThemeRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.CallTicket
import unnamed.ShotDateLimitState
import unnamed.ShotDateThemeListInfo

class ShotDateThemeUseCase(
    private val themeRepository: ShotDateThemeRepository,
    private val areaSpotRepository: ShotDateAreaSpotRepository,
    private val callRepository: ShotDateCallRepository,
    private val userStateRepository: ShotDateUserStateRepository,
) {
    /**
     * runCatching wraps coroutineScope, so an exception thrown by getOrThrow in any child cancels
     * the other fetches and comes back as a failed Result rather than propagating.
     */
    suspend fun getThemeListInfo(): Result<ShotDateThemeListInfo> = runCatching {
        coroutineScope {
            // All four async blocks start before any await, so the repository calls run
            // concurrently.
            val themeListResult = async { themeRepository.getThemeList().getOrThrow() }
            val areaSpotResult = async { areaSpotRepository.getAreaSpot().getOrThrow() }
            val callTicketResult = async { callRepository.getTicket().getOrThrow() }
            val userStateResult = async { userStateRepository.getUserState().getOrThrow() }
            val themeList = themeListResult.await()
            val areaSpot = areaSpotResult.await()
            val callTicket = callTicketResult.await()
            // The first theme is mandatory: an empty list throws here and the whole call fails,
            // while the second entry is optional and stays null when fewer than two exist.
            val theme = themeList[0]
            val challengedTheme = themeList.getOrNull(1)
            val areaItem = areaSpot.area
            val spots = areaSpot.spots
            val callStatus = callTicket.toCallStatus()
            val userState = userStateResult.await()
            ShotDateThemeListInfo(
                primaryTheme = theme,
                secondaryTheme = challengedTheme,
                callTicket = callTicket,
                ticketStatus = callStatus,
                area = areaItem,
                spots = spots,
                userState = userState,
            )
        }
    }

    // Derives the call limit state from the daily upper limit and the free and paid counts left.
    private fun CallTicket.toCallStatus(): ShotDateLimitState = maxCount
        ?.let { upperLimit ->
            if (upperLimit > 0) {
                // With a positive limit and any count left, the limit itself is reported, e.g.
                // limit 3, free 0, paid 2 gives CountToDayUpperLimit(3).
                if (remainingCount > 0 || paidCount > 0) {
                    ShotDateLimitState.CountToDayUpperLimit(upperLimit)
                } else {
                    ShotDateLimitState.Unlimited
                }
            } else {
                // A limit of zero or below yields Unavailable no matter what counts remain.
                ShotDateLimitState.Unavailable
            }
        } ?: if (remainingCount > 0) {
        ShotDateLimitState.RemainingFreeCount(remainingCount)
    } else if (paidCount > 0) {
        ShotDateLimitState.Unlimited
    } else {
        ShotDateLimitState.Unavailable
    }
}
