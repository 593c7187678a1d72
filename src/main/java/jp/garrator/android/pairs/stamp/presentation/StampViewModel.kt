/*
 * Drives the stamp package screen: it starts observing packages on creation, turns taps, selection
 * changes and point purchases into store actions built by StampActionCreator, and posts one-off
 * ViewAction events for dialogs and purchase progress. Store screen state flows through
 * StampViewModelStateFlow into ViewState, which is exposed as LiveData. Several methods read that
 * LiveData's latest value back to learn which package is selected. The current day comes from
 * NtpClockRepository and the point balance is reloaded from MeRepository2 before each exchange
 * check. A successful point purchase re-runs the exchange for the selected package.
 */
package jp.garrator.android.pairs.stamp.presentation

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.observeLifecycle
import jp.garrator.android.pairs.payment.value.BillingException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.Logger5
import unnamed.MeRepository2
import unnamed.NtpClockRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.StampPackageScreenState
import unnamed.StampPackageStatus

/**
 * The error handler is passed as a companion function reference because instance members cannot be
 * used in the superclass constructor call.
 */
class StampViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val actionCreator: StampActionCreator,
    private val billingHandler: BillingHandler,
    private val meRepository: MeRepository2,
    private val ntpClock: NtpClockRepository,
) : AndroidLocalStore<StampPackageScreenState, AppState, StampViewModel.ViewAction>(
    application,
    StampPackageScreenState.Initial,
    appStore,
    ::logError,
) {

    // Screen state of the store mapped to the view state observed by the UI
    val viewState: LiveData<ViewState> =
        StampViewModelStateFlow(stateFlow, this, appStore).distinctUntilChanged().asLiveData()

    /**
     * Package observation starts as soon as the model is built, so the UI need not trigger the
     * first load.
     */
    init {
        loadStampPackages()
    }

    /**
     * The accessors expose private constructor dependencies so that StampViewModelStateCollector,
     * a separate class, can reach them, for example the clock.
     */
    companion object {
        private fun logError(e: Exception) {
            Logger5.error(e)
        }

        /**
         * Used after a successful purchase so the exchange resumes for whichever package is
         * selected at that moment.
         */
        private fun reloadSelectedPackage(model: StampViewModel) {
            model.fetchSelectedPackage()
        }

        fun getActionCreator(model: StampViewModel): StampActionCreator {
            return model.actionCreator
        }

        fun getBillingHandler(model: StampViewModel): BillingHandler {
            return model.billingHandler
        }

        fun getMeRepository(model: StampViewModel): MeRepository2 {
            return model.meRepository
        }

        fun getNtpClock(model: StampViewModel): NtpClockRepository {
            return model.ntpClock
        }
    }

    /**
     * Events sent with postNotify for dialogs and purchase progress, kept apart from the ViewState
     * stream.
     */
    sealed class ViewAction : Action2 {
        data class ShowExpirationImminentDialog(
            val expirationDate: LocalDate,
            val stampPackage: StampPackage
        ) : ViewAction()

        data class ShowPointExchangeDialog(
            val pointBalance: Int,
            val stampPackage: StampPackage
        ) : ViewAction()

        data class ShowPointInsufficientDialog(
            val pointBalance: Int,
            val stampPackage: StampPackage,
            val pointProducts: PointProducts
        ) : ViewAction()

        object PurchaseStarted : ViewAction()
        object PurchaseFinished : ViewAction()
        object PurchaseSucceeded : ViewAction()
        object PurchaseFailed : ViewAction()
        data class  SelectedPackageChanged(val stampPackageId: StampPackage.ID) : ViewAction()
    }

    /**
     * IdleState stands for the initial screen state. Every LoadedState variant carries the same
     * package list and selected id, so methods that only need the selection treat all of them
     * alike.
     */
    sealed class ViewState {
        object IdleState : ViewState()
        sealed class LoadedState : ViewState() {
            abstract val stampPackageStates: List<StampPackageStatus>
            /**
             * Raw id value, compared against StampPackage.ID.value or wrapped back into
             * StampPackage.ID.
             */
            abstract val selectedStampPackageId: Long

            data class Normal(
                override val stampPackageStates: List<StampPackageStatus>,
                override val selectedStampPackageId: Long,
            ) : LoadedState() {
            }

            data class Loading(
                override val stampPackageStates: List<StampPackageStatus>,
                override val selectedStampPackageId: Long,
            ) : LoadedState()

            data class Error(
                override val stampPackageStates: List<StampPackageStatus>,
                override val selectedStampPackageId: Long,
            ) : LoadedState() {
            }

            data class StampExchangeError(
                override val stampPackageStates: List<StampPackageStatus>,
                override val selectedStampPackageId: Long,
            ) : LoadedState() {
            }

            data class StampDownloadError(
                override val stampPackageStates: List<StampPackageStatus>,
                override val selectedStampPackageId: Long,
            ) : LoadedState() {
            }

            data class StampDownloadCompleted(
                override val stampPackageStates: List<StampPackageStatus>,
                override val selectedStampPackageId: Long,
            ) : LoadedState() {
            }
        }
    }

    // Continues with the package that is currently selected, if any
    private fun fetchSelectedPackage() {
        // This is the LiveData's last value, which stays null until the LiveData has had an active
        // observer; in that case nothing is launched.
        val current = this.viewState.value
        if (current != null) {
            val selected: StampPackageStatus? = if (current is ViewState.LoadedState) {
                // first throws if no status has the selected id, so the selection must be one of
                // the listed packages.
                current.stampPackageStates.first {
                    it.stampPackage.id.value == current.selectedStampPackageId
                }
            } else {
                null
            }
            if (selected != null) {
                launchAction(viewModelScope, actionCreator.fetchMeAndProceedStampExchange(selected.stampPackage))
            }
        }
    }

    fun openStampPackage(stampPackage: StampPackage, parentInfo: StampFragmentParentInfo) {
        launchAction(viewModelScope, actionCreator.exchangePairsPointForStamp(stampPackage, parentInfo))
    }

    fun onStampPackageClick(stampPackage: StampPackage, parentInfo: StampFragmentParentInfo) {
        val today = ntpClock.now().toLocalDate()
        val expirationDate = stampPackage.expiresAt?.toLocalDateTime()?.toLocalDate()

        // Warns from three days before expiry onward, including after it. A package expiring on
        // day 10 shows the dialog from day 7, while on day 6 it goes straight to the exchange.
        // Packages without expiresAt never warn.
        if (expirationDate != null && today >= expirationDate.minusDays(3)) {
            postNotify(ViewAction.ShowExpirationImminentDialog(expirationDate, stampPackage))
        } else {
            performStampExchange(stampPackage, parentInfo)
        }
    }

    fun selectStampPackage(id: StampPackage.ID, reselect: Boolean) {
        // Skips the action when the id is already selected. If the state is not loaded, the
        // comparison is against null and never matches, so the action is launched.
        if (id == this.viewState.value.let { viewState ->
                when {
                    viewState is ViewState.LoadedState ->
                        StampPackage.ID(value = viewState.selectedStampPackageId)
                    else -> null
                }
            }) return

        launchAction(viewModelScope, actionCreator.selectStampPackage(id, reselect))
    }

    fun reselectPackage() {
        // Unlike selectStampPackage, this skips the already-selected check and always passes
        // reselect as true; nothing happens unless the state is loaded.
        this.viewState.value?.let {  viewState ->
            if (viewState is ViewState.LoadedState) {
                StampPackage.ID(value = viewState.selectedStampPackageId)
            } else {
                null
            }
        }?.let {
            launchAction(viewModelScope, actionCreator.selectStampPackage(it, true))
        }
    }

    fun performStampExchange(stampPackage: StampPackage, parentInfo: StampFragmentParentInfo) {
        // Only point-priced packages that are not yet acquired need a balance check; free or
        // already acquired ones open directly.
        if (stampPackage.hasPoint() && !stampPackage.hasAcquired) {
            viewModelScope.launch {
                // The balance is reloaded rather than taken from earlier state; if reloading
                // fails, no dialog or action follows.
                meRepository.reloadMe().onSuccess { me ->
                    if (me.pointBalance < stampPackage.point) {
                        launchAction(viewModelScope, actionCreator.showPointInsufficientDialog(me.pointBalance, stampPackage))
                    } else {
                        postNotify(ViewAction.ShowPointExchangeDialog(me.pointBalance, stampPackage))
                    }
                }
            }
        } else {
            openStampPackage(stampPackage, parentInfo)
        }
    }

    fun loadStampPackages() {
        launchAction(viewModelScope, actionCreator.observeStampPackages())
    }

    fun observeBilling(lifecycle: Lifecycle) {
        billingHandler.observeLifecycle(lifecycle)
    }

    fun retrySelectedPackage() {
        fetchSelectedPackage()
    }

    fun purchasePoint(activity: Activity, target: PurchaseTarget) {
        viewModelScope.launch {
            // PurchaseStarted is always posted first; the result then posts either
            // PurchaseSucceeded or PurchaseFinished.
            postNotify(ViewAction.PurchaseStarted)
            billingHandler.launchBillingFlow(activity, target).onSuccess {
                postNotify(ViewAction.PurchaseSucceeded)
                // Resumes the exchange for the selected package once the points are bought.
                reloadSelectedPackage(model = this@StampViewModel)
            }.onFailure { e ->
                postNotify(ViewAction.PurchaseFinished)
                if (e is BillingException) {
                    // A user-canceled billing flow ends with only PurchaseFinished: it is neither
                    // logged nor reported as PurchaseFailed.
                    if (!e.isUserCanceled) {
                        Logger5.error(e)
                        postNotify(ViewAction.PurchaseFailed)
                    }
                } else {
                    // Any other kind of failure is logged and reported as PurchaseFailed.
                    Logger5.error(e)
                    postNotify(ViewAction.PurchaseFailed)
                }
            }
        }
    }
}
