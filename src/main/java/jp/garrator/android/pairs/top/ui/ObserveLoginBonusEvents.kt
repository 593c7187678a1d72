/*
 * Collects login bonus events while the receiver's lifecycle is at least the given state, and
 * sends each one to the TopActivity. The lifecycle comes from the receiver, while the events and
 * handlers come from the activity argument.
 */
package jp.garrator.android.pairs.top.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import unnamed.DefaultEmpty
import unnamed.ShowLoginBonusAction
import unnamed.SingletonMarker2

suspend fun AppCompatActivity.observeLoginBonusEvents(state: Lifecycle.State, activity: TopActivity) {
    // Collection stops when the lifecycle falls below state and restarts when it returns to state.
    repeatOnLifecycle(state) {
        activity.loginBonusOf.events.collectLatest { event: SingletonMarker2 ->
            when (event) {
                // DefaultEmpty asks the activity to finish. A ShowLoginBonusAction passes its
                // itemType to setupLoginBonusItem.
                DefaultEmpty -> activity.onFinishRequested()

                is ShowLoginBonusAction -> activity.setupLoginBonusItem(
                    event.itemType
                )
            }
        }
    }
}
