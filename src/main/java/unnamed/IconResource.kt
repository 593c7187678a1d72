/*
 * Pairs an icon id with its tint color, and compares and hashes instances by both fields.
 */
package unnamed

internal class IconResource(
    val icon: Int,
    val tintColor: Color
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconResource) return false

        if (icon != other.icon) return false
        if (tintColor != other.tintColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        // Combines both fields with the multiplier 31, so instances that are equal under equals
        // share a hash code.
        result = 31 * result + tintColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "IconResource(icon=$icon, tintColor=$tintColor)"
    }
}
