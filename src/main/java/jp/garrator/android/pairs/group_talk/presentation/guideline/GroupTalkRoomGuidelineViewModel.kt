/*
 * Turns the group-talk guideline store's local GuidelineState into a LiveData of ViewState and
 * passes the user's acceptance events on as store actions. The base local store is built with
 * GuidelineState.Initial and the global app store, and it logs failures. Each stateFlow emission
 * is mapped to one ViewState object, which gives a limit and an enabled flag. Both public methods
 * launch their action on the view model's coroutine scope.
 */
package jp.garrator.android.pairs.group_talk.presentation.guideline

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.AppAction
import unnamed.AppState
import unnamed.GuidelineState
import unnamed.Logger
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.getViewModelCoroutineScope

class GroupTalkRoomGuidelineViewModel(
    application: Application,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val actionCreator: GroupTalkRoomGuidelineActionCreator
) : AndroidLocalStore<GuidelineState, AppState, GroupTalkRoomGuidelineViewModel.Notification>(
    application,
    GuidelineState.Initial.create(),
    appStore,
    errorHandler = { e -> Logger.d(e) }
) {
    sealed class Notification : unnamed.Action2 {
        object Dismiss : Notification()
    }

    val notification: Flow<Notification> get() = notifications

    sealed class ViewState {
        object Visible : ViewState() {
            override val limit: Int = 8
            override val isEnabled: Boolean = true
        }

        object Hidden : ViewState() {
            /**
             * Hidden reads Visible.limit, so changing Visible's limit also changes Hidden's, while
             * Error always reports 0.
             */
            override val limit: Int = Visible.limit
            override val isEnabled: Boolean = false
        }

        object Error : ViewState() {
            override val limit: Int = 0
            override val isEnabled: Boolean = false
        }

        abstract val limit: Int
        abstract val isEnabled: Boolean
    }

    // Each GuidelineState subtype maps to exactly one ViewState, so a new subtype needs a new
    // branch here.
    private val state3: LiveData<ViewState> = stateFlow.map { state ->
        when (state) {
            is GuidelineState.Initial -> ViewState.Hidden
            is GuidelineState.Accepted -> ViewState.Visible
            is GuidelineState.Failed -> ViewState.Error
        }
    }.asLiveData()

    val viewState: LiveData<ViewState> get() = state3

    fun onAcceptClicked() {
        launchAction(getViewModelCoroutineScope(this), actionCreator.acceptGuideline())
    }

    fun onCheckedChanged(isAgeOver: Boolean) {
        launchAction(getViewModelCoroutineScope(this), actionCreator.guidelineAcceptance(isAgeOver))
    }
}
