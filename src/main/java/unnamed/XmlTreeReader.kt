/*
 * Reads Xt4 tokens through a FIFO lookahead buffer: b consumes a buffered token before pulling a
 * new one and records it as current, which e returns, and d fills the buffer to peek ahead.
 */
package unnamed

import aws.smithy.kotlin.runtime.serde.xml.XmlStreamReader
import aws.smithy.kotlin.runtime.serde.xml.d
import aws.smithy.kotlin.runtime.serde.xml.j

class XmlTreeReader(private val source: Xt4) : XmlStreamReader {
    private var current: j? = null

    private val stack: ArrayDeque<j> = ArrayDeque()

    override fun b(): j? {
        current = stack.removeFirstOrNull() ?: source.c()
        return current
    }

    override fun c(subtreeStartDepth: XmlStreamReader.SubtreeStartDepth): XmlStreamReader {
        // This two-argument d is the imported function, not the peek override, and it is given the
        // next token and the current one.
        return if (d(d(1), e())) {
            b()
            DelegatingXmlStreamReader(this)
        } else {
            fJ(this, subtreeStartDepth)
        }
    }

    override fun d(i: Int): j? {
        // With an empty buffer, d(2) pulls two tokens and reads index 1; the loop also stops once
        // source.a() is true.
        while (i > stack.size && !source.a()) {
            val value = source.c()!!
            stack.addLast(value)
        }
        return XE1.a(stack, i - 1) as j?
    }

    override fun a() {
        // Consumes tokens until the end of the document or an end element at the given depth
        tailrec fun skipUntilDepth(i: Int, we: XmlTreeReader, j1: j?) {
            when (j1) {
                null -> return
                is j.b_2 -> return
                is j.c ->
                    when {
                        j1.a() == i -> return
                        else -> skipUntilDepth(i, we, we.b())
                    }

                else -> skipUntilDepth(i, we, we.b())
            }
        }

        // Peeking leaves the token in the buffer, so b then consumes it as the first token
        // examined.
        val event = d(1) ?: return
        skipUntilDepth(event.a(), this, b())
    }

    override fun e(): j? {
        return current
    }
}
