/*
 * Builds the bundle arguments for this screen by wrapping the VOICE_CHAT_SEARCH_CANCELED action id
 * in a CarouselSpecImpl.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat.search.canceled

import unnamed.ActionIds
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl

class ShotDateVoiceChatSearchCanceledHolder {
    companion object {
        fun create(): BundleArgs {
            return CarouselSpecImpl(
                ActionIds.VOICE_CHAT_SEARCH_CANCELED,
            )
        }
    }
}
