/*
 * Writes each Boolean it receives into the model's loadingState, replacing whatever value was
 * stored there.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import unnamed.FlowCollector2

private class TextMessageFromMeCollector(
    private val model: ChatActivityViewModel,
) : FlowCollector2<Boolean> {
    override suspend fun emit(value: Boolean) {
        val state = model.loadingState
        // Retry until the state is swapped atomically.
        do {
            // The value read here serves only as the expected value for compareAndSet, so a
            // concurrent write just forces another pass.
            val previous = state.value
        } while (!state.compareAndSet(previous, value))
    }
}
