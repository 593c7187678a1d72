/*
 * Holds encoder operations plus the chains that follow them; toString prints, for example, "a,
 * b(c;d)".
 */
package unnamed

class OperationChain<Output>(val operations: List<TextEncoder<in Output>>, val followedBy: List<OperationChain<in Output>>) {

    override fun toString(): String {
        return "${operations.joinToString(", ")}(${followedBy.joinToString(";")})"
    }
}
