package jp.garrator.android.pairs.video_call.domain

/**
 * ビデオチャットエラークラス
 */
sealed class VideoCallException: RuntimeException()
