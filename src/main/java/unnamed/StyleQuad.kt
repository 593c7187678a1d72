/*
 * Holds up to four optional span styles and compares them by value, so two instances holding equal
 * styles in the same slots are equal and hash alike. Empty slots count as 0 in the hash.
 */
package unnamed

import androidx.compose.ui.text.SpanStyle

class StyleQuad(
    val first: SpanStyle? = null,
    val second: SpanStyle? = null,
    val third: SpanStyle? = null,
    val fourth: SpanStyle? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyleQuad) return false

        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        return result
    }
}
