/*
 * Lists the one-shot navigation requests from the liveness flow: go to the selfie check, go to age
 * verification completion, or stop the flow.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

sealed class LivenessNavigationEvent {
    /**
     * セルフィー顔チェック画面へ移動
     */
    data object MoveToSelfieCheckScreen : LivenessNavigationEvent()

    /**
     * 年齢認証完了画面へ移動
     */
    data object MoveToCompleteAgeVerificationScreen : LivenessNavigationEvent()

    /**
     * セルフィー顔チェックフロー停止
     */
    data object StopSelfieVerificationFlow : LivenessNavigationEvent()
}
