/*
 * Classifies a connection failure; ConnectionEvent.OnConnectionStateFailed carries one of these
 * values.
 */
package jp.garrator.android.pairs.video_call.manager

/**
 * ビデオチャット接続失敗時
 */
enum class FailedConnectionState {
    Ignore,
    SomethingWentWrong,
    Banned,
    TokenHasExpired,
    KeepAliveTimeout,
}
