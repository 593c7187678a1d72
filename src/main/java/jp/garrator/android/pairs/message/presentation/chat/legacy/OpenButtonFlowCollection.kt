/*
 * Passes each open button flow value to an InputBarVisibilityCollector for the activity,
 * suspending until the flow ends or is cancelled.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

/**
 * setupOpenButton の収集ブロック
 */
class OpenButtonFlowCollection(private val activity: LegacyChatActivity) {
    suspend fun collect() {
        activity.activityViewModel.isOpenButtonVisible.collect(
            InputBarVisibilityCollector(activity),
        )
    }
}
