/*
 * Passes each library button flow value to a SecondaryViewsVisibilityCollector for the activity,
 * suspending until the flow ends or is cancelled.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

/**
 * setupLibraryButton の収集ブロック
 * 責務: ViewModel のライブラリボタン用 Flow を収集する
 */
class LibraryButtonFlowCollection(private val activity: LegacyChatActivity) {
    suspend fun collect() {
        activity.activityViewModel.isLibraryButtonVisible.collect(
            SecondaryViewsVisibilityCollector(activity),
        )
    }
}
