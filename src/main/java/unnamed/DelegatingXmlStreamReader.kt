/*
 * Wraps an XmlStreamReader but forwards only e() to it, and every other override answers without
 * using the parent.
 */
package unnamed

import aws.smithy.kotlin.runtime.serde.xml.XmlStreamReader
import aws.smithy.kotlin.runtime.serde.xml.XmlStreamReader.SubtreeStartDepth
import aws.smithy.kotlin.runtime.serde.xml.j

internal class DelegatingXmlStreamReader(private val parent: XmlStreamReader) : XmlStreamReader {
    override fun a() {
        /* no-op */
    }

    override fun b(): j? = null
    /**
     * The depth argument is ignored, and the caller gets this same reader back.
     */
    override fun c(subtreeStartDepth: SubtreeStartDepth): XmlStreamReader = this
    override fun d(index: Int): j? = null
    override fun e(): j? = parent.e()
}
