/*
 * Maintains an ordered tree whose children are Location2 anchors or nested GroupTracker instances,
 * built from values taken from a writer or reader. New entries either go before the child holding
 * a given parent anchor or are appended to the deepest open tracker. Removal prunes matching
 * anchors and drops nested trackers left empty; children is created on first insert and reset to
 * null when emptied.
 */
package unnamed

import androidx.compose.runtime.A
import androidx.compose.runtime.y

class GroupTracker {

    // Children are either anchors or nested [GroupTracker]s.
    var children: ArrayList<Any>? = null
        private set

    var nodeCount: Int = 0
        private set

    private var ended = false

    // -- node tracking --------------------------------------------------------

    fun insertNode(writer: A, parentSlot: Int, nodeSlot: Int) {
        val list = children ?: ArrayList<Any>().also { children = it }
        // With a negative parent slot, or when o1 yields null for it, the new entry goes to the
        // front.
        if (parentSlot < 0) {
            list.add(0, writer.E(nodeSlot))
            return
        }
        val parentAnchor = writer.o1(parentSlot)
        if (parentAnchor == null) {
            list.add(0, writer.E(nodeSlot))
            return
        }
        // Inserted at the position of the child holding the parent anchor.
        var insertAt = -1
        // Depth-first: the first direct child that equals the anchor or contains it at any depth
        // wins, and the new entry takes its index, pushing that child one place later.
        for (i in list.indices) {
            val child = list[i]
            if (child == parentAnchor || (child is GroupTracker && child.containsAnchor(parentAnchor))) {
                insertAt = i
                break
            }
        }
        list.add(insertAt, writer.E(nodeSlot))
    }

    fun appendFromSlot(parentReader: y, slot: Int) {
        val target = findOpenGroup()
        target.addChild(parentReader.g(slot))
    }

    fun appendNode(writer: A, nodeSlot: Int) {
        val target = findOpenGroup()
        target.addChild(writer.E(nodeSlot))
    }

    fun removeAnchor(anchor: Location2): Boolean {
        val list = children ?: return true
        // Walking backwards keeps the indices not yet visited valid after removeAt.
        for (i in list.indices.reversed()) {
            val child = list[i]
            if (child is Location2) {
                if (child == anchor) list.removeAt(i)
                continue
            }
            if (child is GroupTracker) {
                // A nested tracker returning false has emptied itself and is dropped from this
                // list.
                if (!child.removeAnchor(anchor)) list.removeAt(i)
            }
        }
        if (list.isEmpty()) {
            children = null
            return false
        }
        return true
    }

    // -- internals ------------------------------------------------------------

    private fun addChild(c: Any) {
        val list = children ?: ArrayList<Any>().also { children = it }
        list.add(c)
    }

    private fun containsAnchor(anchor: Location2): Boolean {
        val list = children ?: return false
        for (child in list) {
            if (child == anchor) return true
            if (child is GroupTracker && child.containsAnchor(anchor)) return true
        }
        return false
    }

    /**
     * Follows the last child tracker whose ended flag is false: children [a, T1, b] with T1
     * holding [c, T2] resolve to T2; with no such child, this is returned.
     */
    private fun findOpenGroup(): GroupTracker {
        val list = children
        if (list != null) {
            for (i in list.indices.reversed()) {
                val child = list[i]
                if (child is GroupTracker && !child.ended) {
                    return child.findOpenGroup()
                }
            }
        }
        return this
    }
}
