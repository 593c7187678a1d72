/*
 * A singleton whose toString returns a fixed qualified name.
 */
package unnamed

object NullRequestData {

    override fun toString(): String {
        return "coil.request.NullRequestData"
    }
}
