/*
 * Decides where the app should go after launch and returns that GatewayState inside a Result.
 * getTargetDestination runs its gates in a fixed order: sign-in, forced update, profile reload, a
 * parallel fetch of master data, search condition and consents, then the consent, freeze and
 * e-mail checks, and finally a home page load. After that, determineActionForTop picks the top
 * state. Any failure along the way ends the run as a failed Result.
 */
package jp.garrator.android.pairs.gateway.domain.usecase

import jp.garrator.android.pairs.campaign.domain.repository.CampaignRepository
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.Payload
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.gateway.GatewayState
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.AppDispatcher
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import unnamed.MeRepository2
import unnamed.NativeVersionFeature
import unnamed.SearchConditionAction
import unnamed.SearchConditionRepository2
import unnamed.UpdateUseCase
import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository

class GatewayUseCase(
    private val meRepository: MeRepository2,
    private val masterUseCase: UpdateUseCase,
    private val searchConditionRepository: SearchConditionRepository2,
    private val nativeVersionUseCase: NativeVersionFeature,
    private val userConsentRepository: UserConsentRepository,
    private val freezeRepository: FreezeRepository,
    private val homePageRepository: HomePageRepository,
    private val campaignRepository: CampaignRepository,
) {
    /**
     * Each getOrThrow turns a repository failure into an exception, and runCatching catches it, so
     * callers get either a state or the first error.
     */
    suspend fun getTargetDestination(from: LaunchFrom): Result<GatewayState> =
        runCatching {
            // coroutineScope lets the three async fetches run at the same time and binds their
            // failures to this call; the labelled returns leave early with a state.
            coroutineScope {
                // Sign-in and forced update are checked before the profile reload, so a signed-out
                // or outdated app makes no further requests.
                if (!meRepository.isLoggedIn()) return@coroutineScope GatewayState.NotSignedIn
                if (nativeVersionUseCase.isForceUpdateRequired().getOrThrow()) {
                    return@coroutineScope GatewayState.Blocked.ForceUpdate
                }
                val me = meRepository.reloadMe().getOrThrow()

                // master data, search condition and consents are fetched in parallel
                val master = async { masterUseCase.updateMasterIfNeeded() }
                val searchCondition =
                    async { searchConditionRepository.fetchSearchCondition() }
                val compulsory = async { userConsentRepository.getByRequired("launch") }
                // Only a failure of the master update matters here, since its value is discarded.
                master.await().getOrThrow()
                val searchConditionResult = searchCondition.await().getOrThrow()
                val updateConsentResponse = compulsory.await().getOrThrow()

                AppDispatcher.dispatch(SearchConditionAction.Clear)
                // consents that cannot be accepted silently block the launch
                if (updateConsentResponse.allCanSilentConsent.not())
                    return@coroutineScope GatewayState.Blocked.UpdateConsent(updateConsentResponse.consents)
                // An empty consent list leads to the freeze and e-mail checks. A non-empty list,
                // already known to be silently acceptable, is instead accepted by id, and those
                // checks are skipped.
                val isMaster = updateConsentResponse.consents.isEmpty()
                if (isMaster) {
                    // A true freeze status value stops the launch with a FreezeState carrying that
                    // status.
                    val freezeState = freezeRepository.getStatus().getOrThrow().also { freezeStatus ->
                        if (freezeStatus.value) return@coroutineScope GatewayState.Blocked.Freeze(
                            freezeStatus
                        )
                    }
                    // e-mail still has to be verified or the ad e-mail opt-in confirmed
                    if (me.isEmailVerificationRequired || !me.setting.adEmailOptInSettingConfirmed) {
                        return@coroutineScope GatewayState.Blocked.RegisterEmail
                    }
                } else {
                    // accept the pending consents silently
                    userConsentRepository.post(updateConsentResponse.consents.map { it.id }).getOrThrow()
                }
                // loading home page
                homePageRepository.load().getOrThrow()
                return@coroutineScope determineActionForTop(from)
            }
        }

    /**
     * A non-empty free trail campaign id replaces the launch origin with a campaign remote action
     * tagged as a deep link; an empty id keeps the given from.
     */
    private suspend fun determineActionForTop(from: LaunchFrom): GatewayState {
        return if (campaignRepository.getFreeTrailCampaignId().isNotEmpty()) {
            val sourceKey = PageViewLogSourceKey.DEEP_LINK
            val payload = Payload(campaignRepository.getFreeTrailCampaignId(), null)
            GatewayState.Blocked.Top(
                from = LaunchFrom.RemoteAction.PaidLpWithCampaign(
                    sourceKey,
                    payload
                )
            )
        } else {
            GatewayState.Blocked.Top(from)
        }
    }
}
