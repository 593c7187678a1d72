/*
 * Logs Agora media extension callbacks and is passed to the engine as its extension observer.
 * Errors go to Logger5.error wrapped in an Exception carrying the code and message. Event, start
 * and stop callbacks are logged at debug level. Every override then defers to the interface's
 * default implementation.
 */
package jp.garrator.android.pairs.video_call.wapper

import io.agora.rtc2.ExtensionContext
import io.agora.rtc2.IMediaExtensionObserver
import unnamed.Logger5

internal class MediaExtensionLogger : IMediaExtensionObserver {

    /**
     * The Exception is created only to carry the text and is never thrown.
     */
    override fun onErrorWithContext(context: ExtensionContext?, error: Int, message: String?) {
        Logger5.error(Exception("AgoraExtension onErrorWithContext error@${error}, message@${message}"))
        super.onErrorWithContext(context, error, message)
    }

    override fun onEventWithContext(context: ExtensionContext?, key: String?, value: String?) {
        Logger5.debug("onEventWithContext $key, $value")
        super.onEventWithContext(context, key, value)
    }

    override fun onStartedWithContext(context: ExtensionContext?) {
        Logger5.debug("onStartedWithContext $context")
        super.onStartedWithContext(context)
    }

    override fun onStoppedWithContext(context: ExtensionContext?) {
        Logger5.debug("onStoppedWithContext $context")
        super.onStoppedWithContext(context)
    }
}
