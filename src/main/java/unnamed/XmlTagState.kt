/*
 * Models where an XML reader stands as a sealed state: before the first tag, inside an open tag,
 * at a self-closing tag, finished or idle. Each state reports its nesting depth.
 */
package unnamed

import aws.smithy.kotlin.runtime.serde.xml.j.e

internal sealed class XmlTagState {
    abstract fun depth(): Int

    sealed class XmlTag : XmlTagState() {
        // Depth is one more than the enclosing open tag's depth
        data class OpenTag(val name: e, val parent: OpenTag?, val seenChildren: Boolean) : XmlTag() {
            private val depth = (parent?.depth() ?: 0) + 1
            override fun depth(): Int = depth
        }

        data class EmptyTag(val name: e, val parent: OpenTag?) : XmlTag() {
            /**
             * An empty tag with no parent has depth 1, and one inside a depth-2 tag has depth 3.
             */
            private val depth = (parent?.depth() ?: 0) + 1
            override fun depth(): Int = depth
        }
    }

    object Start : XmlTagState() {
        override fun depth(): Int = 0
    }

    object Finish : XmlTagState() {
        override fun depth(): Int = 0
    }

    object Idle: XmlTagState() {
        override fun depth(): Int = 0
    }
}
