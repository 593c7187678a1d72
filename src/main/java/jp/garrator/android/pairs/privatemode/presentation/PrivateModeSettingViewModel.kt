/*
 * Backs the private mode setting screen by loading the current status, turning switch changes into
 * status updates, and reporting each result to the view as PrivateModeAction events on actions.
 * Loads and updates run as Rx streams subscribed on IoScheduler and observed on MainScheduler, and
 * each event is emitted from its own launched coroutine. Turning the mode on first checks whether
 * a boost is active; turning it off updates at once. After an update, the stored user record is
 * reloaded and saved with the new flag.
 */
package jp.garrator.android.pairs.privatemode.presentation

import android.app.Application
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.launch
import unnamed.BooleanEvaluator
import unnamed.IoScheduler
import unnamed.MainScheduler
import unnamed.MeRepository2
import unnamed.MutableEventFlow
import unnamed.ObserveListUseCase
import unnamed.PrivateModeStatus
import unnamed.SharedFlowFactory
import unnamed.addTo
import unnamed.ApplicationViewModel
import unnamed.getViewModelCoroutineScope

class PrivateModeSettingViewModel(
    application: Application,
    private val privateModeUseCase: ObserveListUseCase,
    private val meRepository: MeRepository2,
    private val boostIsActiveUseCaseType: BooleanEvaluator,
) : ApplicationViewModel(application) {

    /**
     * The view collects this flow; each load or update emits two events here, a switch value and
     * then a visible count.
     */
    val actions: MutableEventFlow<PrivateModeAction> = SharedFlowFactory.create()
    /**
     * Holds the initial load and every setActive subscription, so f0 can cancel them together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    sealed class PrivateModeAction {
        /**
         * Set switch value.
         */
        data class SetSwitchValue(val isChecked: Boolean) : PrivateModeAction()

        /**
         * Indicate switch is changed.
         */
        data class OnChangeSwitch(val isChecked: Boolean) : PrivateModeAction()

        /**
         * Indicate confirm because the boost is active when turn on private mode switch.
         */
        data object ConfirmPrivateModeWhileBoosted : PrivateModeAction()

        /**
         * Set the visible count.
         */
        data class SetVisibleCount(val count: Int) : PrivateModeAction()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * This block must stay below both properties, because initializers run in order and
     * observeSettings uses disposables.
     */
    init {
        observeSettings() // ObserveListUseCaseから取得した初期設定
    }

    /**
     * Observe the value that private mode is enabled, or not.
     */
    fun observeSettings() {
        // Only a successful result is handled; if the load fails, no event is emitted.
        privateModeUseCase.observeAll()
            .subscribeOn(IoScheduler.b())
            .observeOn(MainScheduler.a())
            .subscribeBy(
                onSuccess = ::onSettingLoaded
            ).addTo(disposables)
    }

    private fun onSettingLoaded(pj: PrivateModeStatus) {
        sendNotification(PrivateModeAction.SetSwitchValue(pj.status))
        sendNotification(PrivateModeAction.SetVisibleCount(pj.countViewableMePartner))
    }

    private fun sendNotification(value: PrivateModeAction) {
        getViewModelCoroutineScope(this).launch {
            actions.emit(value)
        }
    }

    /**
     * Change the value that private mode is enabled, or not.
     */
    fun onChangeSwitch(status: Boolean) {
        // Only enabling is gated. For example, if a boost is active, the view gets
        // ConfirmPrivateModeWhileBoosted and the status is left unchanged.
        if (status) {
            getViewModelCoroutineScope(this).launch {
                // If evaluate does not succeed, nothing is emitted and the status stays as it is.
                boostIsActiveUseCaseType.evaluate().onSuccess { isActive ->
                    if (isActive) {
                        sendNotification(PrivateModeAction.ConfirmPrivateModeWhileBoosted)
                    } else {
                        setActive(true)
                    }
                }
            }
        } else {
            setActive(false)
        }
    }

    /**
     * The switch event that follows carries the status returned in PrivateModeStatus, not the
     * status argument.
     */
    fun setActive(status: Boolean) {
        privateModeUseCase.observeFiltered(status)
            .subscribeOn(IoScheduler.b())
            .observeOn(MainScheduler.a())
            .subscribeBy(
                onSuccess = ::onActiveLoaded
            ).addTo(disposables)
    }

    private fun onActiveLoaded(pj: PrivateModeStatus) {
        // The initial load sends SetSwitchValue, while an update sends OnChangeSwitch, so the view
        // can tell them apart.
        sendNotification(PrivateModeAction.OnChangeSwitch(pj.status))
        sendNotification(PrivateModeAction.SetVisibleCount(pj.countViewableMePartner))

        // ベース側の設定値も更新する
        getViewModelCoroutineScope(this).launch {
            // The record is saved only if the reload succeeds, and copy replaces privateModeActiveStatus
            // alone.
            meRepository.reloadMe().onSuccess { me ->
                val myInfo = me.copy(privateModeActiveStatus = pj.status)
                meRepository.saveMe(myInfo)
            }
        }
    }
}
