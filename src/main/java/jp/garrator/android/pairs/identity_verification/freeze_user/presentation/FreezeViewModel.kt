/*
 * Holds the freeze screen's state in a local store seeded with the status it was given, and maps
 * that store's state into ViewState values for the activity to render. The activity calls onStart
 * once to pause the freeze handler and run the initialize action, then calls onResumeLoad and
 * onVerifyResult to run the refresh action. Clearing the model resumes the handler, so pause and
 * resume stay paired over the model's life.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.presentation

import android.app.Application
import android.view.View
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.AppAction
import unnamed.AppReducer
import unnamed.AppState
import unnamed.AppStore
import unnamed.Logger5
import unnamed.Notification2
import unnamed.ScopeModel
import unnamed.getViewModelCoroutineScope

class FreezeViewModel(
    application: Application,
    private val freezeStatus: FreezeStatus,
    private val appStore: AppStore<AppState, AppAction, AppReducer>,
    private val actionCreator: FreezeActionCreator,
    private val freezeHandler: FreezeHandler
) : AndroidLocalStore<ScopeModel, AppState, Notification2>(
    application,
    ScopeModel.Unverified(freezeStatus),
    appStore,
    { ex -> onError(ex) }
) {

    companion object {

        /**
         * Error handler passed to the store; failures are logged at debug level and are not
         * rethrown.
         */
        private fun onError(ex: Exception) {
            Logger5.d(ex)
        }
    }

    // Unverified becomes Initial, which carries only the status; Verified becomes Ideal, whose
    // behavior FreezeBehavior.from computes from the first and second step statuses.
    val viewState: Flow<ViewState> = stateFlow
        .map { state ->
            when (state) {
                is ScopeModel.Unverified -> ViewState.Initial(
                    state.freezeStatus
                )
                is ScopeModel.Verified -> ViewState.Ideal(
                    FreezeBehavior.from(
                        state.firstStepStatus,
                        state.secondStepStatus
                    ),
                    state.freezeStatus
                )
            }
        }

    // initialize is used for the first load and refresh for every later one; both run in the view
    // model's coroutine scope.
    private fun loadStatus() {
        launchAction(getViewModelCoroutineScope(this), actionCreator.initialize())
    }

    private fun reloadStatus() {
        launchAction(getViewModelCoroutineScope(this), actionCreator.refresh())
    }

    fun onVerifyResult() {
        reloadStatus()
    }

    fun onStart() {
        freezeHandler.pause()
        loadStatus()
    }

    fun onResumeLoad() {
        reloadStatus()
    }

    override fun onCleared() {
        freezeHandler.resume()
        super.onCleared()
    }

    sealed class ViewState {

        abstract val progressVisibility: Int
        abstract val freezeBehavior: FreezeBehavior
        abstract val freezeStatus: FreezeStatus
        abstract val contentVisibility: Int

        /**
         * Until verification data arrives, the content is shown with the Initial behavior, whose
         * verify button does nothing when clicked.
         */
        data class Initial(
            override val freezeStatus: FreezeStatus
        ) : ViewState() {

            override val progressVisibility = View.GONE
            override val freezeBehavior = FreezeBehavior.Initial
            override val contentVisibility = View.VISIBLE
        }

        data class Ideal(
            override val freezeBehavior: FreezeBehavior,
            override val freezeStatus: FreezeStatus
        ) : ViewState() {

            override val progressVisibility = View.GONE
            override val contentVisibility = View.VISIBLE
        }
    }
}
