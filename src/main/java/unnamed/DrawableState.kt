/*
 * Pairs a drawable with a visibility flag and compares both for equality, hashing them as icon
 * hash times 31 plus the flag's hash.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableState(
    val icon: Drawable,
    val visible: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableState) return false
        return icon == other.icon && visible == other.visible
    }

    override fun hashCode(): Int = icon.hashCode() * 31 + visible.hashCode()
}
