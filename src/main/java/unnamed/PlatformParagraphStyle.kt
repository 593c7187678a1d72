/*
 * Holds platform paragraph options with value equality over both fields. The secondary
 * constructors fill in EmojiSupportMatch.Default, and the no-argument one also sets false for font
 * padding.
 */
package unnamed

class PlatformParagraphStyle(
    val emojiSupportMatch: Int,
    val includeFontPadding: Boolean,
) {
    constructor(includeFontPadding: Boolean) : this(EmojiSupportMatch.Default, includeFontPadding)

    constructor() : this(EmojiSupportMatch.Default, false)

    companion object {
        val Default = PlatformParagraphStyle()
    }

    fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle {
        // When other is non-null it is returned whole, so this instance's fields are ignored; null
        // keeps this.
        return other ?: this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false

        if (includeFontPadding != other.includeFontPadding) return false
        if (!(EmojiSupportMatch.equalsImpl(emojiSupportMatch, other.emojiSupportMatch))) return false

        return true
    }

    override fun hashCode(): Int {
        var result = includeFontPadding.hashCode()
        // Uses the same two fields as equals, so styles that are equal under equals hash alike.
        result = 31 * result + EmojiSupportMatch.hashCodeImpl(emojiSupportMatch)
        return result
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding, emojiSupportMatch=${EmojiSupportMatch.toStringImpl(emojiSupportMatch)})"
    }
}
