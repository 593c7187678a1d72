package jp.garrator.android.pairs.video_call.domain

/**
 * ビデオチャット接続エラー
 */
data class VideoCallConnectionStateFailedException(override val message: String) : VideoCallException()
