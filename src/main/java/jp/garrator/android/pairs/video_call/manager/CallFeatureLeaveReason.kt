/*
 * Lists why a call ended; CallState.Leaving carries one, and leave() can replace it.
 */
package jp.garrator.android.pairs.video_call.manager

/**
 * 通話終了理由
 */
enum class CallFeatureLeaveReason {
    IntentionallyFinished,
    WaitingTimeout,
    TokenHasExpired,
    SomethingWentWrongWithConnection,
    ConnectionLost,
    Banned,
    RemoteUserOffline,
}
