/*
 * Decodes a list of prompt theme and answer pairs with kotlinx.serialization. Both classes are
 * plain classes with hand-written equals, hashCode and toString that work by content, so two
 * responses are equal when their lists hold equal items in the same order.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.prompt.data.entity.PromptMeAnswerListResponse")
class PromptMeAnswerListResponse(
    val prompts: List<Item>
) {
    @Serializable
    @SerialName("jp.garrator.android.pairs.prompt.data.entity.PromptMeAnswerListResponse.Item")
    class Item(
        val theme: PromptThemeResponse,
        val answer: PromptAnswerResponse
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (theme != other.theme) return false
            if (answer != other.answer) return false

            return true
        }

        /**
         * Seeds the result with the theme hash and folds in the answer hash with multiplier 31,
         * which keeps it consistent with equals over the same two fields.
         */
        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + answer.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(theme=$theme, answer=$answer)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromptMeAnswerListResponse) return false

        if (prompts != other.prompts) return false

        return true
    }

    /**
     * Uses the list hash, which is built from each item's hashCode above in list order.
     */
    override fun hashCode(): Int {
        return prompts.hashCode()
    }

    override fun toString(): String {
        return "PromptMeAnswerListResponse(prompts=$prompts)"
    }
}
