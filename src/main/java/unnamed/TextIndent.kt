/*
 * Holds the indent of a paragraph's first line and of its other lines, both zero by default, and
 * compares them by value.
 */
package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class TextIndent(
    val firstLine: TextUnit = 0.sp,
    val restLine: TextUnit = 0.sp
) {
    companion object {
        /**
         * A shared all-zero instance that equals any new TextIndent().
         */
        val DEFAULT = TextIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false
        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false
        return true
    }

    override fun hashCode(): Int {
        // Computes first * 31 + rest, so equal indents always hash alike.
        return firstLine.hashCode() * 31 + restLine.hashCode()
    }

    override fun toString(): String {
        return "TextIndent(firstLine=$firstLine, restLine=$restLine)"
    }
}
