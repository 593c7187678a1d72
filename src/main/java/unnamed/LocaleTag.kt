/*
 * Wraps a Locale and bases its identity on the language tag: the string constructor resolves a tag
 * through EpLocaleResolver, and equals, hashCode and toString all use that tag.
 */
package unnamed

import java.util.Locale

data class LocaleTag(
    val locale: Locale,
) {
    constructor(tag: String) : this(
        EpLocaleResolver.get().forTag(tag)
    )

    val tag: String
        get() = locale.toLanguageTag()

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is LocaleTag -> false
            // Two instances holding different Locale objects with the same tag count as equal,
            // which matches hashCode.
            this === other -> true
            else -> tag == other.tag
        }
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return tag
    }

    companion object
}
