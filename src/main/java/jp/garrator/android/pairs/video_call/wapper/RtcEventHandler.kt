/*
 * Gives the engine config the default IRtcEngineEventHandler behaviour, unchanged.
 */
package jp.garrator.android.pairs.video_call.wapper

import io.agora.rtc2.IRtcEngineEventHandler

internal class RtcEventHandler : IRtcEngineEventHandler()
