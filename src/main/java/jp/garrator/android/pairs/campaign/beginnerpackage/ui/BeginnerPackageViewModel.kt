/*
 * Drives a beginner-package purchase popup whose launch arguments are read from saved state. A
 * profile stream supplies the inactive flag, and a loading flag is combined with it into the
 * screen state. A purchase tap is gated on age-proof status, then fetches point products and asks
 * the view to run billing. The view reports the outcome through onPurchaseCompleted or
 * onPurchaseFailed, and completion exchanges the paid points, refreshes the profile and dismisses.
 * One-shot navigation and dialogs go out through events.
 */
package jp.garrator.android.pairs.campaign.beginnerpackage.ui

import androidx.lifecycle.SavedStateHandle
import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.BeginnerPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.payment.value.BillingException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.BeginnerPackageScreenUiState
import unnamed.EventController
import unnamed.Logger
import unnamed.MeRepository
import unnamed.PairsStoreGateway
import unnamed.PointProductApi
import unnamed.SharedFlowFactory
import unnamed.ViewModelFactory
import unnamed.viewModelCoroutineScope

class BeginnerPackageViewModel(
    private val savedState: SavedStateHandle,
    private val paymentUseCase: PointProductApi,
    private val meRepository: MeRepository,
    private val pairsStoreUseCase: PairsStoreGateway,
    private val analyticsLogHandler: EventController,
) : BaseViewModel() {
    private val mutableEvents = SharedFlowFactory.create<ViewEffect>()
    val events = mutableEvents.asSharedFlow()

    /**
     * A missing launch argument throws IllegalArgumentException at construction, so the screen
     * must be opened with pointsKey, storeCatalogIdKey and sourceKey all set.
     */
    private val points = requireNotNull(savedState.get<Int>("pointsKey"))
    private val storeCatalogId =
        requireNotNull(savedState.get<String>("storeCatalogIdKey"))
    private val source = requireNotNull(savedState.get<PageViewLogSourceKey>("sourceKey"))

    /**
     * True while a product fetch, billing flow or point exchange is running, and exposed to the
     * screen as isLoading.
     */
    private val forcibleUserPurchasing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val ageProofStatus = meRepository.observeMe().map { it.ageProofStatus }

    /**
     * Only the Inactive status marks the package inactive, and every other status counts as
     * active.
     */
    private val isBeginnerPackageInactive = meRepository.observeMe().map { it.beginnerPackage.status == BeginnerPackage.Status.Inactive }
    /**
     * distinctUntilChanged drops profile emissions that leave the flag unchanged.
     * WhileSubscribed(5_000) keeps upstream alive five seconds after the last collector leaves.
     * Until the first combined value arrives, the screen sees an active, not-loading state.
     */
    val uiState = combine(
        isBeginnerPackageInactive.distinctUntilChanged(),
        forcibleUserPurchasing,
    ) { isBeginnerPackageInactive, isLoading ->
        createUiState(
            isBeginnerPackageInactive = isBeginnerPackageInactive,
            isLoading = isLoading,
        )
    }.stateIn(
        scope = viewModelCoroutineScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = createUiState(
            isBeginnerPackageInactive = false,
            isLoading = false,
        ),
    )

    private fun createUiState(
        isBeginnerPackageInactive: Boolean,
        isLoading: Boolean,
    ): BeginnerPackageScreenUiState {
        // Price and expiry are re-read from saved state on every state rebuild rather than cached,
        // and throw if absent.
        val price = requireNotNull(savedState.get<Int>("priceKey"))
        val expiresAt = requireNotNull(savedState.get<Instant>("expiresAtKey"))
        return BeginnerPackageScreenUiState(
            points = points,
            price = price,
            countDownTimerExpireTime = expiresAt,
            isBeginnerPackageInactive = isBeginnerPackageInactive,
            isLoading = isLoading,
        )
    }

    /**
     * Reads only the current status through first(). In the Verifying and NotVerified cases the
     * call never runs, so the loading flag stays untouched.
     */
    private suspend fun runIfAgeVerified(call: suspend () -> Unit) {
        val status = ageProofStatus.first()
        when (status) {
            AgeProofStatus.Verified -> {
                call()
            }
            AgeProofStatus.Verifying -> {
                mutableEvents.emit(ViewEffect.ShowAgeVerifying)
            }
            AgeProofStatus.NotVerified -> {
                analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.BeginnersPackagePopupPurchaseBeginnersPackage)
                mutableEvents.emit(ViewEffect.ShowAppealAgeVerification)
            }
        }
    }

    fun logBeginnersPackageScreen() {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.BeginnersPackagePopupScreen(),
        )
    }

    fun logAgeVerificationEntranceScreen() {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.AgeVerificationEntranceViaBeginnersPackagePopupScreen(),
        )
    }

    fun onCloseClicked() {
        viewModelCoroutineScope.launch {
            mutableEvents.emit(ViewEffect.DismissWithResult(hasPurchased = false))
        }
    }

    /**
     * TapPurchaseNow is emitted before the age check, so it fires on every tap whatever the
     * verification status.
     */
    fun onPurchaseClicked() =
        viewModelCoroutineScope.launch {
            mutableEvents.emit(ViewEffect.TapPurchaseNow)
            runIfAgeVerified {
                // The flag is set before the fetch. On success it stays true until the view
                // reports the billing outcome, and only a fetch failure clears it here.
                forcibleUserPurchasing.update { true }
                paymentUseCase.getPointProducts(points = points)
                    .onSuccess {
                        mutableEvents.emit(ViewEffect.LaunchPurchaseFlow(it.target))
                    }
                    .onFailure {
                        forcibleUserPurchasing.update { false }
                    }
            }
        }

    fun onPurchaseCompleted() {
        viewModelCoroutineScope.launch {
            forcibleUserPurchasing.update { true }
            // The exchange reuses the points, catalog id and source taken from saved state, so the
            // credited amount matches the products fetched on tap.
            pairsStoreUseCase.exchangePoints(
                storeCatalogId = storeCatalogId,
                source = source,
                paidPoints = points,
            ).onSuccess {
                // Loading is cleared and the profile refresh is requested before the dismiss event
                // goes out.
                forcibleUserPurchasing.update { false }
                meRepository.fetchMe()
                mutableEvents.emit(ViewEffect.DismissWithResult(hasPurchased = true))
            }.onFailure {
                forcibleUserPurchasing.update { false }
            }
        }
    }

    fun onPurchaseFailed(throwable: Throwable) =
        viewModelCoroutineScope.launch {
            forcibleUserPurchasing.update { false }
            // NOTE: ユーザーキャンセル以外の購入処理失敗時だけ通知する
            when {
                // Cancellation is recognised only on a BillingException whose isUserCanceled is
                // set, and every other throwable type reaches the else branch.
                throwable is BillingException && throwable.isUserCanceled -> {}
                else -> {
                    Logger.d(throwable)
                    mutableEvents.emit(ViewEffect.ShowPurchaseFailed)
                }
            }
        }

    interface Factory : ViewModelFactory<BeginnerPackageViewModel>
}
