/*
 * Maps each chat room from the source to its hasMeFirstMessageReviewStatus flag, emitting one
 * Boolean per room, repeats included.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import unnamed.ChatRoom
import unnamed.FlowCollector2
import unnamed.FlowSource2

private class TextMessageFromMeFlow(
    private val source: FlowSource2<ChatRoom>,
) : FlowSource2<Boolean> {
    override suspend fun collect(collector: FlowCollector2<Boolean>) {
        source.collect { collector.emit(it.hasMeFirstMessageReviewStatus) }
    }
}
