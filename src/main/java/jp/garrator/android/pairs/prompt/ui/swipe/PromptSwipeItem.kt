/*
 * Models the entries of the prompt swipe list: a suggestion to post, or a partner's answer. Each
 * entry exposes a string key built from its own id and a fixed kind number.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import jp.garrator.android.pairs.core.main.value.LastLoginState

import unnamed.PromptThemeResource

sealed class PromptSwipeItem {
    abstract val key: String
    abstract val kind: Int

    data class SuggestPost(
        val promptThemeResource: PromptThemeResource?,
        val insertedAt: Int,
    ) : PromptSwipeItem() {
        /**
         * For example, insertedAt 3 gives "suggest_post_3". Two suggestions with the same
         * insertedAt share a key.
         */
        override val key: String
            get() = "suggest_post_$insertedAt"
        override val kind: Int
            get() = 1
    }

    /**
     * The callbacks are constructor properties, so they count toward data class equality. Two
     * answers with the same data but new lambdas are unequal.
     */
    data class Answer(
        val themeId: Long,
        val answerId: Long,
        val answer: String,
        val partnerId: String,
        val partnerImageUri: String,
        val partnerNickName: String,
        val partnerAge: Int,
        val partnerState: String,
        val partnerLastLoginState: LastLoginState,
        val isClapped: Boolean,
        val isLiked: Boolean,
        val onClickClap: (Long) -> Unit,
        val onClickLike: (String) -> Unit,
    ) : PromptSwipeItem() {
        override val key: String
            get() = "answer_$answerId"
        override val kind: Int
            get() = 2
    }
}
