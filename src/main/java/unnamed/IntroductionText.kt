/*
 * Wraps introduction text together with a value computed once by CharacterCounter from the trimmed
 * text; equality and hashing use the text alone.
 */
package unnamed

public class IntroductionText(
    public val text: String = "",
) {

    /**
     * Computed at construction; for example, text "  hi " passes "hi" to the counter.
     */
    public val characterCount: Int = CharacterCounter.countCharacters(text.trim())

    /**
     * Builds a new instance, so hash is recomputed from newText.
     */
    public fun copyWithText(
        newText: String
    ): IntroductionText = IntroductionText(
        text = newText
    )

    // Only the text takes part in equality; the count is derived from it.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntroductionText) return false
        return text == other.text
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = "IntroductionText(text=$text)"

}
