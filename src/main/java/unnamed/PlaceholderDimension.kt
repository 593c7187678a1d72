/*
 * Reading value always throws NullPointerException, because no value is ever stored.
 */
package unnamed

class PlaceholderDimension {
    val value: Float
        get() = throw NullPointerException()
}
