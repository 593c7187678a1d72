/*
 * Classifies introduction text by the character count of its trimmed form and returns a result
 * carrying a formatted message and a color resource. fromText compares the count with the
 * environment's minimum and a fixed ceiling of 1000, checking the minimum first.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.IntroductionLength
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * 自己紹介文の文字数に応じたメッセージと表示色。
 */
internal sealed class TextLengthResult {
    abstract val style: Int
    abstract val message: TextResource

    data class Normal(private val textCount: Int) : TextLengthResult() {
        override val message: TextResource =
            TextResource.of(
                R.string.introduction_text_count,
                textCount,
                1000
            )

        override val style: Int
            get() = R.color.normal_color
    }

    data class ErrorTooMany(private val textCount: Int) : TextLengthResult() {
        override val message: TextResource =
            TextResource.of(
                R.string.introduction_text_count,
                textCount,
                1000
            )

        override val style: Int
            get() = R.color.error_color
    }

    /**
     * The message shows the required minimum, not the current count.
     */
    data class ErrorTooFew(private val minLength: Int) : TextLengthResult() {
        override val message: TextResource =
            TextResource.of(
                R.string.introduction_min_length,
                minLength
            )

        override val style: Int
            get() = R.color.error_color
    }

    companion object {
        fun fromText(
            environment: AppEnvironment,
            text: String
        ): TextLengthResult {
            // Leading and trailing whitespace is trimmed before counting, so it never counts
            // toward either limit.
            val count = CharacterCounter.countCharacters(text.trim())
            return when {
                // The minimum is checked first, so with a minimum of 10 a count of 5 gives
                // ErrorTooFew.
                count < IntroductionLength.forRegion(environment.region).minLength -> {
                    ErrorTooFew(minLength = IntroductionLength.forRegion(environment.region).minLength)
                }
                // A count of exactly 1000 stays Normal, while 1001 becomes ErrorTooMany.
                1000 < count ->
                    ErrorTooMany(count)
                else -> Normal(count)
            }
        }
    }
}
