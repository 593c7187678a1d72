/*
 * Joins the view model's OK-to-date status with the activity's view-state flow and sends each pair
 * to ViewToggleCollector.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import com.zhuinden.flowcombinetuplekt.combineTuple

/**
 * Combines the OK-to-date status with its view state and collects the pairs.
 */
internal suspend fun observeOkToDateStatusBlock(activity: LegacyChatActivity) {
    // Emits a pair of latest values once both flows have emitted, then on every later emission of
    // either.
    combineTuple(
        activity.activityViewModel.sendEnabled,
        activity.okToDateStatusViewStateFlow
    )
        .collect(ViewToggleCollector)
}
