/*
 * Enumerates two call events: poor network quality and a network connection.
 */
package jp.garrator.android.pairs.video_call.manager

enum class CallFeatureEvent {
    BadNetworkQuality,
    OnNetworkConnect
}
