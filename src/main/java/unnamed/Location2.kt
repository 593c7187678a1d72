/*
 * Wraps a mutable integer location and lets either of two reader types resolve it by passing this
 * object in.
 */
package unnamed

import androidx.compose.runtime.A
import androidx.compose.runtime.y

internal class Location2(
    var location: Int,
) {
    // Int.MIN_VALUE marks a location that is not set
    fun hasLocation(): Boolean = location != Int.MIN_VALUE

    fun lookupIn(reader: y): Int = reader.h(this)

    fun lookupIn(reader: A): Int = reader.F(this)

    override fun toString(): String = "${super.toString()}{ location = $location }"
}
