/*
 * Passes every action from the view model's event flow to handleUiAction, suspending until that
 * flow ends or the coroutine is cancelled.
 */
package jp.garrator.android.pairs.top.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun TopActivity.collectUiActions() =
    topViewModel.eventFlow
        .collectLatest { action -> handleUiAction(action) }
