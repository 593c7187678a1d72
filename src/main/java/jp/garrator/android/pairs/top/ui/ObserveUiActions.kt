/*
 * Collects the activity's UI actions only while owner's lifecycle is at least state.
 */
package jp.garrator.android.pairs.top.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun TopActivity.observeUiActions(owner: AppCompatActivity, state: Lifecycle.State) =
    owner.repeatOnLifecycle(state) {
        collectUiActions()
    }
