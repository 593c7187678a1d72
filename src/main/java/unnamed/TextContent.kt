/*
 * Wraps any body as text, converting it to a string once at construction, with an optional quoted
 * flag. Equality and hashing use only quoted and text, so inlineContent never affects comparisons.
 */
package unnamed

public class TextContent(
    body: Any,
    val quoted: Boolean,
    val inlineContent: Vv3? = null
) : ContentBase(null) {
    public override val text: String = body.toString()

    init {
        // Construction throws IllegalArgumentException when the attached content is not inline.
        if (inlineContent != null) {
            require(inlineContent.isInline)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as TextContent

        if (quoted != other.quoted) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = quoted.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        val result = buildString {
            if (quoted) {
                appendQuoted(text)
            } else {
                append(text)
            }
        }
        return result
    }
}
