/*
 * Holds an image with its MIME type and the DataSource it came from, and compares by value across
 * all three fields even though mimeType is private.
 */
package unnamed

import coil.decode.DataSource

public class ImageSourceResult(
    public val image: coil.decode.e,
    private val mimeType: String?,
    public val dataSource: DataSource,
) : ImageResultBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSourceResult) return false
        return image == other.image && mimeType == other.mimeType && dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        // A null mimeType contributes 0, which fits equals, where two null types count as equal.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
