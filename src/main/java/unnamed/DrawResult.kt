/*
 * Holds a drawable from an image load, whether it was sampled, and the Coil data source it came
 * from, compared by value over all three fields.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource
): SealedBase2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawResult &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        // The fields are combined with the multiplier 31, so results that are equal by equals get
        // equal hashes.
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
