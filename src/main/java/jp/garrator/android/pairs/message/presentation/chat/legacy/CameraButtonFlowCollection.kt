/*
 * Passes each camera button flow value to a PrimaryViewsVisibilityCollector for the activity,
 * suspending until the flow ends or is cancelled.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

/**
 * setupCameraButton の収集ブロック
 * 責務: ViewModel のカメラボタン用 Flow を収集する
 */
class CameraButtonFlowCollection(private val activity: LegacyChatActivity) {
    suspend fun collect() {
        activity.activityViewModel.isCameraButtonVisible.collect(
            PrimaryViewsVisibilityCollector(activity),
        )
    }
}
