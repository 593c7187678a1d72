/*
 * Fills a two-argument send-status callback slot with a handler that ignores both the entry and
 * the code.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode

private object NoOpConsumer : (SendStatus.Entry, ClientIssuedCode) -> Unit {
    override fun invoke(entry: SendStatus.Entry, code: ClientIssuedCode) {
        // do nothing
    }
}
