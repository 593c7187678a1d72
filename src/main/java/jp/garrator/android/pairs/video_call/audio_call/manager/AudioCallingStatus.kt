/*
 * Lists the stages an audio call's status can take.
 */
package jp.garrator.android.pairs.video_call.audio_call.manager

enum class AudioCallingStatus {
    Loading,
    Waiting,
    Calling,
    Leaving,
}
