/*
 * Holds the launch result as its only state. After telling the engine handler to show loading, it
 * waits three seconds and then posts one effect that carries the result's evaluation for the
 * activity to route on.
 */
package jp.garrator.android.pairs.group_talk.presentation.result

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.GroupTalkView
import unnamed.Logger
import unnamed.ProfileMarker
import unnamed.Reducer
import unnamed.ReducerStore

class GroupTalkResultViewModel constructor(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val result: GroupTalkResult,
    private val engineHandler: GroupTalkView,
) : AndroidLocalStore<GroupTalkResultViewModel.State2, AppState, GroupTalkResultViewModel.Effect>(
    application, GroupTalkResultViewModel.State2.Ideal(result), appStore, { Logger.d(it) }
) {
    init {
        engineHandler.showLoading()
        // The wait runs in viewModelScope, so if the view model is cleared within 3000 ms the
        // effect is never posted.
        viewModelScope.launch {
            delay(TimeUnit.SECONDS.toMillis(3))
            postNotify(Effect.OpenDestination(result.evaluation))
        }
    }

    sealed class Effect : Action2 {
        data class OpenDestination(val destination: GroupTalkResult.Evaluation) : Effect()
    }

    sealed class State2 : ProfileMarker {
        /**
         * Declared on the base class so observers can read the result without matching on the
         * subtype.
         */
        abstract val result: GroupTalkResult

        data class Ideal(
            override val result: GroupTalkResult
        ) : State2()
    }
}
