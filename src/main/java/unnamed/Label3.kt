/*
 * Wraps a string and prints it in angle brackets, such as <abc>.
 */
package unnamed

class Label3(@JvmField val value: String) {
    override fun toString(): String = "<$value>"
}
