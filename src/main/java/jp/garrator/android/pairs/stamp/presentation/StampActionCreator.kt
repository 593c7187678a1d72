/*
 * Turns stamp screen requests into selector objects whose suspend syncState reads the current
 * screen state, calls the injected use cases and repositories, and reports results in three ways:
 * dispatch changes the screen's own state, dispatchGlobal changes app-wide stamp state, and the
 * notifier emits one-shot view actions. Every factory method returns a fresh selector, so nothing
 * runs until the caller executes it. The injected dependencies are the only state the selectors
 * share. The point exchange marks a package as acquired before saving its images, so a later
 * exchange of that package skips payment.
 */
package jp.garrator.android.pairs.stamp.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import jp.garrator.android.pairs.stamp.domain.usecase.StampUseCase
import jp.garrator.android.pairs.stamp.presentation.StampViewModel.ViewAction
import unnamed.ActionContext
import unnamed.AppState
import unnamed.MeRepository
import unnamed.NotifyListener
import unnamed.NtpClockRepository
import unnamed.LocalTransformer
import unnamed.PairsStoreGateway
import unnamed.PointProductApi
import unnamed.Selector
import unnamed.StampAction
import unnamed.StampPackageAction
import unnamed.StampPackageScreenState

/**
 * Holds only its dependencies, so every selector it builds reads fresh state each time it runs.
 */
class StampActionCreator(
    private val stampUseCase: StampUseCase,
    private val meRepository: MeRepository,
    private val paymentUseCase: PointProductApi,
    private val pairsStoreUseCase: PairsStoreGateway,
    private val stampRepository: StampRepository,
    private val ntpClockRepository: NtpClockRepository,
) {

    fun observeStampPackages() =
        object : StampStateSelector() {
            override suspend fun syncState(
                selector: Selector<StampPackageScreenState>,
                context: ActionContext<StampPackageScreenState, AppState>,
                notifier: NotifyListener<ViewAction>
            ) {
                // This collects for as long as the flow emits, so each emission replaces both the
                // global and the screen package lists.
                stampUseCase.observeStampPackages().collect { result ->
                    result.getOrNull()?.let { stampPackages ->
                        context.dispatchStampAction(StampAction.ToNormal(stampPackages))
                        // The first package in the list becomes the selected one whenever the list
                        // is shown. An empty list leaves the screen state as it is.
                        stampPackages.firstOrNull()?.let { firstPackage ->
                            context.dispatch(
                                StampPackageAction.ToNormal(
                                    stampPackages,
                                    firstPackage.id
                                )
                            )
                        }
                    } ?: context.dispatch(StampPackageAction.ToPending)
                }
            }
        }

    fun selectStampPackage(stampPackageId: StampPackage.ID, isMaximized: Boolean) =
        object : StampPurchaseStateSelector(stampPackageId) {
            override suspend fun syncState(
                selector: Selector<StampPurchaseState>,
                context: ActionContext<StampPackageScreenState, AppState>,
                notifier: NotifyListener<ViewAction>
            ) {
                // The purchase state exposes its parent screen state, and selection only proceeds
                // once that screen is Loaded.
                val screenState = selector.current().stampState
                if (screenState !is StampPackageScreenState.Loaded) return
                // Membership is checked with the id's raw value, not with the ID wrapper.
                val hasStampPackage = screenState.stampPackages.contains(stampPackageId.value)
                // The time is read once, so the expiry checks in both branches use the same
                // instant.
                val now = ntpClockRepository.now().toLocalDateTime()
                val state = selector.current()
                // This branch is taken only when the package is already known to both the purchase
                // state and the loaded list. Otherwise the package is fetched and added first.
                if (state is StampPurchaseState.WithStampPackage && hasStampPackage) {
                    val nextStampPackage = state.nextStampPackage
                    val isExpired = nextStampPackage.isExpired(now)
                    context.dispatch(
                        StampPackageAction.SelectStampPackage(stampPackageId, isExpired, isMaximized)
                    )
                    if (isExpired) {
                        // Stored info for the expired package is removed only after the selection
                        // has been dispatched with its expired flag.
                        stampRepository.deleteStampPackageInfo(nextStampPackage)
                    }
                    notifier.onNotify(ViewAction.SelectedPackageChanged(stampPackageId))
                } else {
                    // The fetched package is added to the global and screen state before the view
                    // is told that the selection changed. A failed fetch moves the screen to
                    // pending without notifying the view.
                    stampUseCase.getStampPackage(stampPackageId)
                        .onSuccess { stampPackage ->
                            context.dispatchStampAction(StampAction.AddStampPackage(stampPackage))
                            context.dispatch(StampPackageAction.AddStampPackage(stampPackage))
                            if (stampPackage.isExpired(now)) {
                                stampRepository.deleteStampPackageInfo(stampPackage)
                            }
                            notifier.onNotify(ViewAction.SelectedPackageChanged(stampPackageId))
                        }
                        .onFailure { throwable ->
                            context.dispatch(StampPackageAction.ToPending)
                        }
                }
            }
        }

    /**
     * Exchanges points for a stamp package and then saves its images.
     */
    fun exchangePairsPointForStamp(
        stampPackage: StampPackage,
        parentInfo: StampFragmentParentInfo
    ) =
        object : StampStateSelector() {
            override suspend fun syncState(
                selector: Selector<StampPackageScreenState>,
                context: ActionContext<StampPackageScreenState, AppState>,
                notifier: NotifyListener<ViewAction>
            ) {
                // The screen moves to loading before any network work starts.
                context.dispatch(StampPackageAction.ToLoaded)
                // Packages already acquired skip the point exchange and only save their images.
                if (!stampPackage.hasAcquired) {
                    // The package's point price is passed as the quantity to buy, and the source
                    // key comes from the parent screen.
                    pairsStoreUseCase.exchangePoints(
                        storeCatalogId = stampPackage.storeCatalogId,
                        source = when (parentInfo) {
                            is StampFragmentParentInfo.Chat -> PageViewLogSourceKey.MESSAGE_CHAT
                        },
                        paidPoints = stampPackage.point
                    ).onFailure {
                        context.dispatch(StampPackageAction.ToFiltered)
                        // Because onFailure is inline, this return leaves syncState itself, so a
                        // failed purchase never reaches the image save below.
                        return
                    }.onSuccess {
                        // The profile is refetched after a purchase, and the stamp is marked as
                        // exchanged globally only if that fetch succeeds.
                        meRepository.fetchMe().onSuccess {
                            context.dispatchStampAction(StampAction.ExchangeStamp(stampPackage.id))
                        }.onFailure {
                            context.dispatch(StampPackageAction.ToPending)
                        }
                        // Dispatched whatever the outcome of fetchMe.
                        context.dispatch(StampPackageAction.ToUnselected)
                        // Saving the copy with hasAcquired set means a retry takes the image-only
                        // path and is not charged again.
                        stampUseCase.saveStampPackages(listOf(stampPackage.copy(hasAcquired = true)))
                    }
                }
                // Runs for both newly bought and already acquired packages. On success the global
                // exchange prompt is hidden and the new images are attached.
                stampUseCase.saveStampImages(stampPackage).onSuccess { stampImages ->
                    context.dispatchStampAction(StampAction.HideStampExchangeComponent(stampPackage.id, stampImages))
                    context.dispatch(StampPackageAction.ToDeselected)
                }.onFailure {
                    context.dispatch(StampPackageAction.ToEdited)
                }
            }
        }

    fun fetchMeAndProceedStampExchange(stampPackage: StampPackage) =
        object : StampStateSelector() {
            override suspend fun syncState(
                selector: Selector<StampPackageScreenState>,
                context: ActionContext<StampPackageScreenState, AppState>,
                notifier: NotifyListener<ViewAction>
            ) {
                // For example, a balance of 100 and a price of 100 shows the exchange dialog. A
                // balance of 99 emits nothing and leaves the state unchanged.
                meRepository.fetchMe().onSuccess { me ->
                    if (me.pointBalance >= stampPackage.point) {
                        notifier.onNotify(
                            ViewAction.ShowPointExchangeDialog(
                                me.pointBalance,
                                stampPackage
                            )
                        )
                    }
                }.onFailure {
                    context.dispatch(StampPackageAction.ToPending)
                }
            }
        }

    /**
     * Fetches point products before showing the insufficient-points dialog.
     */
    fun showPointInsufficientDialog(pointBalance: Int, stampPackage: StampPackage) =
        object : StampStateSelector() {
            override suspend fun syncState(
                selector: Selector<StampPackageScreenState>,
                context: ActionContext<StampPackageScreenState, AppState>,
                notifier: NotifyListener<ViewAction>
            ) {
                // The package price is passed in, and the balance given by the caller is forwarded
                // into the dialog unchanged.
                paymentUseCase.getPointProducts(stampPackage.point).onSuccess { pointProducts ->
                    notifier.onNotify(
                        ViewAction.ShowPointInsufficientDialog(
                            pointBalance = pointBalance,
                            stampPackage = stampPackage,
                            pointProducts = pointProducts
                        )
                    )
                }.onFailure {
                    // Only a failure changes screen state here. The dialog is a one-shot
                    // notification.
                    context.dispatch(StampPackageAction.ToPending)
                }
            }
        }
}

/**
 * StampAction is written over the marker type, so it is handed on as a transformer of the app state
 * it acts on.
 */
@Suppress("UNCHECKED_CAST")
private fun ActionContext<StampPackageScreenState, AppState>.dispatchStampAction(action: StampAction) =
    dispatchGlobal(action as LocalTransformer<AppState, AppState>)
