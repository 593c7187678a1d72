/*
 * Starts location and search-condition work when a session becomes active. Two streams trigger it:
 * the session store switching to LoggedIn, and the app state reaching OnResume with a logged-in
 * partner session in the current environment. Each trigger waits for the launch consent item to
 * complete. It then either resets the location permission control, or refreshes the default search
 * condition and fetches the current location. Every subscription goes into one shared composite
 * disposable, and nothing is wired up until observeSession is called.
 */
package jp.garrator.android.pairs.session

import android.app.Application
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.app.SessionStatus
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.Environment2
import unnamed.IoScheduler
import unnamed.LocationClient
import unnamed.LocationPermissionChecker
import unnamed.Logger5
import unnamed.MainThreadScheduler
import unnamed.MeRepository2
import unnamed.NewUserConsentUseCase
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SearchConditionRepository2
import unnamed.ToggleControl
import unnamed.addTo
import unnamed.subscribeAndLogErrors
import unnamed.subscribeObservableAndLogErrors

class LocationUpdater @Inject constructor(
    private val application: Application,
    private val environment: Environment2,
    private val scope: AppCoroutineScope,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val sessionStore: StoreObservables,
    private val searchConditionRepository: SearchConditionRepository2,
    private val meRepository: MeRepository2,
    private val userLocationRepository: LocationClient,
    private val userConsentUseCase: NewUserConsentUseCase,
    private val locationPermissionUtilType: ToggleControl,
    private val disposable: DisposableHolder
) {

    /**
     * Reloads the user to get the gender, then watches that gender's default search condition and
     * updates any condition flagged as needing it. A failed reload skips the whole step.
     */
    private fun fetchSearchCondition() {
        scope.launch {
            val result = meRepository.reloadMe()
            if (result.isSuccess) {
                val me = result.getOrThrow()
                searchConditionRepository.observeDefaultSearchCondition(me.gender)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainScheduler)
                    .subscribeBy { condition ->
                        if (condition.needsUpdate()) {
                            updateSearchCondition(condition)
                        }
                    }
                    .addTo(disposable.composite())
            }
        }
    }

    /**
     * Reloads the user again for the gender key and writes the condition back with updatePending
     * set to false. Errors are only logged.
     */
    private fun updateSearchCondition(condition: SearchCondition) {
        scope.launch {
            val result = meRepository.reloadMe()
            if (result.isSuccess) {
                val me = result.getOrThrow()
                searchConditionRepository.updateSearchCondition(me.gender, condition.copy(updatePending = false))
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainScheduler)
                    .subscribeObservableAndLogErrors()
                    .addTo(disposable.composite())
            }
        }
    }

    /**
     * Only completion of the consent stream acts. A success value is ignored and an error is only
     * logged, so neither starts any location work.
     */
    private fun startLocationUpdates() {
        userConsentUseCase.observeItem("launch")
            .subscribeOn(IoScheduler.io())
            .subscribeBy(
                onError = { cause ->
                    Logger5.d(cause)
                },
                onComplete = {
                    if (environment.region.toggle.location().isEnabled() && LocationPermissionChecker.hasFineLocationPermission(
                            application
                        )
                    ) {
                        // When the region's location toggle is on and fine location permission is
                        // granted, only the permission control is reset. The search condition
                        // refresh and location fetch run in every other case.
                        locationPermissionUtilType.reset()
                    } else {
                        fetchSearchCondition()
                        observeUserLocation()
                    }
                },
                onSuccess = {
                }
            )
            .addTo(disposable.composite())
    }

    private fun observeUserLocation() {
        userLocationRepository.fetchCurrent()
            .subscribeOn(IoScheduler.io())
            .subscribeAndLogErrors()
            .addTo(disposable.composite())
    }

    fun observeSession() {
        // distinctUntilChanged comes before the filter, so repeated LoggedIn emissions start
        // updates only once per change into LoggedIn.
        sessionStore.observeSessionStatus()
            .distinctUntilChanged()
            .filter({ status ->
                status == SessionStatus.LoggedIn
            })
            .subscribeBy {
                startLocationUpdates()
            }
            .addTo(disposable.composite())
        // The lifecycle distinctUntilChanged comes after the session and environment filters, so
        // consecutive states with the same lifecycle are dropped and each move into OnResume
        // triggers once.
        appStore.getStateObservable()
            .filter({ state ->
                state.hasSessions()
            })
            .filter({ state ->
                state.isCurrentEnvironment(environment)
            })
            .distinctUntilChanged({ state ->
                state.lifecycle
            })
            .filter({ state ->
                state.lifecycle === AppLifecycle.OnResume
            })
            .filter({ state ->
                state.currentSession is PartnerState.LoggedInState
            })
            .subscribeBy {
                startLocationUpdates()
            }
            .addTo(disposable.composite())
    }

}
