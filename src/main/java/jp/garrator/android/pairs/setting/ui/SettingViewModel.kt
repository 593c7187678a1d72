/*
 * Builds the state of a settings screen from four sources: the local store state, the Me value
 * from meRepository, a notification flag and a one-time subscription check, merged into a single
 * LiveData. Construction dispatches the initialize action and, once that job finishes, reads the
 * notification setting into a state flow. refresh and refreshNotificationEnabled repeat each of
 * those two steps on its own. Logout runs an Rx flow off the main thread and reports progress and
 * completion as Effect notifications, and its subscription is disposed in onCleared.
 */
package jp.garrator.android.pairs.setting.ui

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.zhuinden.flowcombinetuplekt.combineTuple
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.Environment2
import unnamed.IntentFactory2
import unnamed.IoScheduler
import io.reactivex.disposables.CompositeDisposable
import unnamed.LoginRepository
import unnamed.Logger5
import unnamed.MainThreadScheduler
import unnamed.MeRepository2
import unnamed.PositionListener
import unnamed.ReceiverProviderType
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SuspendBooleanSupplier
import unnamed.TitleProvider
import unnamed.addTo
import unnamed.PermissionChecker
import unnamed.viewModelCoroutineScope

class SettingViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val environment: Environment2,
    private val meRepository: MeRepository2,
    private val externalApplicationUseCase: IntentFactory2,
    private val accountUseCase: LoginRepository,
    private val actionCreator: SettingActionCreator,
    private val receiverProviderType: ReceiverProviderType,
    private val pickupProviderType: PositionListener,
    private val userSubscriptionRepository: SuspendBooleanSupplier
) : AndroidLocalStore<ServiceAvailabilityState, AppState, SettingViewModel.Effect>(
    application = application,
    initialState = ServiceAvailabilityState.Initial,
    globalStore = appStore,
    errorHandler = { Logger5.d(it) }
) {
    // Holds the logout subscription so that onCleared can dispose it.
    private val disposables = CompositeDisposable()

    // Starts at false so that combineTuple has a value to combine before the first real read,
    // which happens only after the initialize action finishes.
    private val notificationEnabled = MutableStateFlow(false)

    // Runs before uiState is assigned, because Kotlin runs initializers and init blocks in
    // declaration order.
    init {
        initialize()
    }

    // combineTuple emits only after every source has emitted once. The last source is a one-shot
    // flow, so the subscription check runs once per collection and later changes are not seen.
    // distinctUntilChanged drops results equal to the previous one, for example when the
    // notification flag is set to the same value again.
    val uiState: LiveData<ViewState> = combineTuple(
        stateFlow,
        meRepository.observeMe(),
        notificationEnabled,
        flow { emit(userSubscriptionRepository.await()) }
    )
        .map { (
                   serviceAvailabilityState,
                   me,
                   notificationEnabled,
                   isSubscribed
               ) ->
            val isPrivateMode = when (me.gender) {
                // For a female user the flag is true if either restricted toggle is on. For a male
                // user it is always true.
                Gender.Female -> environment.region.toggle.femaleRestricted.isEnabled() || environment.region.toggle.maleRestricted.isEnabled()
                Gender.Male -> true
            }
            val isRestMode = environment.region.toggle.restModeFeature.isEnabled()

            // Both Loaded variants receive identical fields, and only the chosen class differs.
            // For example, if isSubscribed is true, then canShowPaidCancellation is false.
            when (serviceAvailabilityState) {
                ServiceAvailabilityState.Initial -> ViewState.Initial
                is ServiceAvailabilityState.Available.Ideal -> ViewState.Loaded.Ideal(
                    me = me,
                    isPrivateModeAvailable = serviceAvailabilityState.serviceAvailable.isAvailable(),
                    isNotificationEnabled = notificationEnabled,
                    isDataSharingEnabled = environment.region.toggle.dataSharingToggle.isEnabled(),
                    isOfflineModeEnabled = isPrivateMode,
                    isRestModeEnabled = isRestMode,
                    canShowPaidCancellation = !isSubscribed
                )

                is ServiceAvailabilityState.Available.Loading -> ViewState.Loaded.Loading(
                    me = me,
                    isPrivateModeAvailable = serviceAvailabilityState.serviceAvailable.isAvailable(),
                    isNotificationEnabled = notificationEnabled,
                    isDataSharingEnabled = environment.region.toggle.dataSharingToggle.isEnabled(),
                    isOfflineModeEnabled = isPrivateMode,
                    isRestModeEnabled = isRestMode,
                    canShowPaidCancellation = !isSubscribed
                )
            }
        }
        .distinctUntilChanged()
        .asLiveData(viewModelCoroutineScope.coroutineContext)

    // The notification flag is read only when the job returned for the initialize action finishes.
    // So the UI shows false until then.
    private fun initialize() {
        dispatch(
            viewModelCoroutineScope,
            actionCreator.initialize()
        ).invokeOnCompletion {
            updateNotificationEnable()
        }
    }

    // Assigning to a MutableStateFlow does nothing visible when the value is unchanged, so
    // repeated reads cause no extra UI updates.
    private fun updateNotificationEnable() {
        viewModelCoroutineScope.launch {
            notificationEnabled.emit(PermissionChecker.areNotificationsEnabled(getApplication()))
        }
    }

    // Only the notification setting can yield true; every other type yields false.
    fun isEnabledFor(type: TitleProvider, isPrivateOffModeEnabled: Boolean): Boolean = when (type) {
        // The notification item is enabled only when isPrivateOffModeEnabled is false. For
        // example, false gives true and true gives false.
        SettingAccountSettingType.SettingNotification -> !isPrivateOffModeEnabled
        SettingAccountSettingType.SettingVisit -> false
        SettingAccountSettingType.SettingProfileViewingOrder -> false
        SettingAccountSettingType.SettingOffline -> false
        SettingAccountSettingType.SettingPrivateMode -> false
        SettingAccountSettingType.SettingRestMode -> false
        SettingAccountSettingType.SettingPrivacy -> false
        SettingAccountSettingType.SettingDataSharing -> false
        SettingAccountSettingType.SettingPointLog -> false
        SettingAccountSettingType.SettingCancelPaidOption -> false
        SettingAccountSettingType.EditMessageTemplate -> false
        is SettingAboutPairsType -> false
        is SettingHideAndBlockType -> false
        is SettingDeviceType -> false
        is SettingOtherType -> false
        else -> false
    }

    // ShowProgress is posted when the subscription starts. HideProgress is tied to disposal of the
    // subscription or to an error, not to completion. Only completion posts ShowLogoutCompletedAndFinish, which
    // is delivered on the main scheduler.
    fun logout() {
        accountUseCase.createLoginFlow(false)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainScheduler)
            .doOnSubscribe {
                postNotify(Effect.ShowProgress)
            }.doOnDispose {
                postNotify(Effect.HideProgress)
            }
            .subscribeBy(onError = {
                Logger5.d(it)
                postNotify(Effect.HideProgress)
            }, onComplete = {
                postNotify(Effect.ShowLogoutCompletedAndFinish)
            })
            .addTo(disposables)
    }

    // Rereads the notification setting without running the initialize action again.
    fun refreshNotificationEnabled() {
        updateNotificationEnable()
    }

    // Dispatches the refresh action only. Unlike initialize, it does not reread the notification
    // flag afterwards.
    fun refresh() {
        launchAction(
            viewModelCoroutineScope,
            actionCreator.refresh()
        )
    }

    // Disposing an unfinished logout subscription here triggers its doOnDispose, which posts
    // HideProgress.
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    // Initial and Loading both report code 0, and Ideal reports 8.
    sealed class ViewState {
        abstract val code: Int

        data object Initial : ViewState() {
            override val code = 0
        }

        /**
         * The fields of Loaded are the same in both variants, so the UI can read them without
         * checking which variant it has.
         */
        sealed class Loaded : ViewState() {
            abstract val me: Me
            abstract val isPrivateModeAvailable: Boolean
            abstract val isNotificationEnabled: Boolean
            abstract val isDataSharingEnabled: Boolean
            abstract val isOfflineModeEnabled: Boolean
            abstract val isRestModeEnabled: Boolean
            abstract val canShowPaidCancellation: Boolean

            data class Loading(
                override val me: Me,
                override val isPrivateModeAvailable: Boolean,
                override val isNotificationEnabled: Boolean,
                override val isDataSharingEnabled: Boolean,
                override val isOfflineModeEnabled: Boolean,
                override val isRestModeEnabled: Boolean,
                override val canShowPaidCancellation: Boolean
            ) : Loaded() {
                override val code = 0
            }

            data class Ideal(
                override val me: Me,
                override val isPrivateModeAvailable: Boolean,
                override val isNotificationEnabled: Boolean,
                override val isDataSharingEnabled: Boolean,
                override val isOfflineModeEnabled: Boolean,
                override val isRestModeEnabled: Boolean,
                override val canShowPaidCancellation: Boolean
            ) : Loaded() {
                override val code = 8
            }
        }
    }

    // These are one-shot notifications sent through postNotify. This class posts ShowProgress,
    // HideProgress and ShowLogoutCompletedAndFinish.
    sealed class Effect : Action2 {

        data object ShowProgress : Effect()
        data object HideProgress : Effect()
        data class StartExternalApp(val intent: Intent) : Effect()
        data object ShowLogoutCompletedAndFinish : Effect()
        data class ShowUserIdToast(val userId: Long) : Effect()
        data class ShowCopyCompletedToast(val userRandID: String) : Effect()
    }
}
